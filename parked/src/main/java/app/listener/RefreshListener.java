/*
 * Joins layout binding, load-more attaching and state-change callbacks into one listener type.
 */
package app.listener;

public interface RefreshListener extends LayoutHook, StateChangeListener {
}
