/*
 * Empty marker interface declaring no methods, used only as a type tag.
 */
package app.draw;

public interface CallbackMarker {}
