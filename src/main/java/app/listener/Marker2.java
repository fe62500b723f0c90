/*
 * Empty interface declaring no methods, so implementing it requires no code.
 */
package app.listener;

public interface Marker2 {

}
