/*
 * Empty marker interface with no methods, serving only as a type tag.
 */
package app.draw;

public interface ReceiverMarker {}
