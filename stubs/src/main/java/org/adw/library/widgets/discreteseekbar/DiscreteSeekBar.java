package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import picture.PictureCallback;

/**
 * Stand-in for DiscreteSeekBar (org.adw.library:discreteseekbar, not served): a platform SeekBar
 * with min, max and progress, reporting to one picture.PictureCallback (the library's progress
 * listener under the app's name).
 */
public class DiscreteSeekBar extends SeekBar {
    private PictureCallback listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the value is passed on. The library's listener also receives the bar and a
                // fromUser flag, which this stub drops.
                if (listener != null) listener.onProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onReset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.applyBlur();
            }
        });
    }

    public void setOnProgressChangeListener(PictureCallback listener) {
        this.listener = listener;
    }
}
