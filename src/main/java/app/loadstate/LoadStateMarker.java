package app.loadstate;

/**
 * Marker Interface
 */
public interface LoadStateMarker {
}
