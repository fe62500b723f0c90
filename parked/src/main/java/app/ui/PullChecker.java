/*
 * Answers whether a view can scroll up or down. A set delegate takes over the answer; otherwise
 * ViewUtils decides using the stored point, and for downward checks also the enabled flag.
 */
package app.ui;

import android.graphics.PointF;
import android.view.View;

import app.listener.TouchHandler;
import app.view.ViewUtils;

public final class PullChecker implements TouchHandler {

    public PointF point;

    public TouchHandler delegate;

    public boolean enabled = true;

    public final boolean canScrollUp(View view) {
        TouchHandler delegate = this.delegate;
        // The delegate is cast to PullChecker, so a delegate of any other TouchHandler type throws
        // ClassCastException.
        return delegate != null ? ((PullChecker) delegate).canScrollUp(view) : ViewUtils.canScrollUp(view, point);
    }

    public final boolean canScrollDown(View view) {
        TouchHandler delegate = this.delegate;
        return delegate != null ? ((PullChecker) delegate).canScrollDown(view) : ViewUtils.canScrollDown(view, point, enabled);
    }


}
