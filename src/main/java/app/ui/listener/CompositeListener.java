/*
 * Merges RefreshListener and LoadListener so one object handles refresh and load-more.
 */
package app.ui.listener;

public interface CompositeListener extends RefreshListener, LoadListener {

}
