/*
 * FrameLayout wrapper that lets the wheel enable or disable its start child and store a delay
 * value.
 */
package ztku.cc.ui.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the lucky wheel's RotatePan and its start button (the child with id start). */
public class LuckPanLayout extends FrameLayout {
    public int delayTime;

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartBtnEnable(boolean enable) {
        // Looks the child up on each call. When no view with that id exists, the call does
        // nothing.
        View start = findViewById(app.main.R.id.start);
        if (start != null) start.setEnabled(enable);
    }

    public void setDelayTime(int delayTime) {
        // Only stored here; this class does not read it.
        this.delayTime = delayTime;
    }
}
