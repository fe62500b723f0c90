/*
 * Passes each frame of a ValueAnimator into one of five BezierRadarHeader fields, chosen by the
 * type code fixed at construction, then invalidates the header so it redraws with the new value.
 */
package app.ui.header;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public final class HeaderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BezierRadarHeader header;
    public final byte type;

    public HeaderAnimatorListener(BezierRadarHeader header, byte type) {
        this.header = header;
        this.type = type;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        byte type = this.type;
        if (type == 0) header.ۦۘۦ = (Float)animation.getAnimatedValue();
        else if (1 == type) {
            // Type 1 cancels its own animation once this header flag is set, skipping both the
            // field write and the redraw.
            if (header.ۦۗۛ) {
                animation.cancel();
                return;
            }
            // The animated int is halved with integer division, so 7 becomes 3.
            header.ۦۗ۠ = (int)animation.getAnimatedValue() / 2;
        } else if (2 == type) header.ۦۗۖ = (Float)animation.getAnimatedValue();
        else if (3 == type) header.ۦۘۤ = (Float)animation.getAnimatedValue();
        else if (4 == type) header.ۦۘۥ = (int)animation.getAnimatedValue();

        // Type codes outside 0 to 4 write no field but still trigger a redraw.
        header.invalidate();
    }
}
