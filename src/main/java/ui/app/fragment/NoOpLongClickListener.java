/*
 * A long-click listener that never handles the event.
 */
package ui.app.fragment;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    // The argument is ignored.
    public NoOpLongClickListener(int type) {}

    @Override
    public final boolean onLongClick(View view) {
        // Returning false tells the view the long press was not consumed.
        return false;
    }
}
