package app.listener;

import app.layout.RefreshHost;

/**
 * Lets an implementer receive the RefreshHost it is attached to.
 */
public interface StateListener {

    void attach(RefreshHost scope);
}
