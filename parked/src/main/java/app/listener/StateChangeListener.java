/*
 * Callback given the refresh host plus the bounds before and after a state change.
 */
package app.listener;

import app.layout.RefreshHost;
import app.state.Bounds;

public interface StateChangeListener {

    void onStateChanged(RefreshHost scope, Bounds fromLayout, Bounds toLayout);
}
