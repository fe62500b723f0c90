/*
 * Combines refresh binding and load-more attaching, so one implementation handles both callbacks.
 */
package app.listener;

public interface LayoutHook extends LayoutBinder, StateListener {
}
