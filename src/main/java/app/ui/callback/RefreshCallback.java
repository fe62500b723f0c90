/*
 * Declares callbacks for the start, end and pull progress of a refresh.
 */
package app.ui.callback;

public interface RefreshCallback {
    void onRefreshStart();

    void onRefreshEnd();

    void onPullProgress(float fraction);
}
