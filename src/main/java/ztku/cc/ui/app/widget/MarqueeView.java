/*
 * Scrolling text banner. startScroll launches a background thread that advances offset about every
 * 16 ms and posts a redraw; onDraw turns the unbounded offset into an x position that wraps
 * around. stopScroll clears the flag and interrupts the thread, so the two calls must be paired to
 * avoid leaving a thread running.
 */
package ztku.cc.ui.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The LED banner: draws its text scrolling across the view. The scroll runs on scrollThread (the
 * view is its Runnable) while scrolling is true; a tap (MarqueeClickListener) pauses and resumes.
 */
public class MarqueeView extends View implements Runnable {
    public boolean clickEnabled = true;
    /**
     * volatile, so the scroll thread sees the false written by stopScroll on another thread.
     */
    public volatile boolean scrolling;
    public Thread scrollThread;
    public String text = "";
    /** Pixels moved per frame. */
    public int speed = 4;
    /** 1 scrolls right to left, -1 left to right. */
    public int direction = 1;
    public float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        setBackgroundColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startScroll() {
        // Stops any earlier thread first, so only one thread advances offset at a time.
        stopScroll();
        scrolling = true;
        scrollThread = new Thread(this);
        scrollThread.start();
    }

    public void stopScroll() {
        scrolling = false;
        if (scrollThread != null) {
            // The interrupt wakes a sleeping thread, which then returns at once instead of
            // finishing its sleep.
            scrollThread.interrupt();
            scrollThread = null;
        }
    }

    @Override
    public void run() {
        while (scrolling) {
            // offset grows without bound and can go negative. onDraw wraps it.
            offset += speed * direction;
            // postInvalidate is used because this runs off the UI thread.
            postInvalidate();
            try {
                // Roughly 60 steps a second, so the default speed of 4 moves about 240 pixels a
                // second.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text height is 60 percent of the view height, with the baseline at 70 percent.
        paint.setTextSize(getHeight() * 0.6f);
        float width = paint.measureText(text);
        float span = getWidth() + width;
        if (span <= 0) return;
        // The double modulo keeps the value in [0, span) even for negative offsets. With width 500
        // and text 100 wide, span is 600: offset 0 gives x = 500, offset 300 gives 200 and offset
        // -100 gives 0.
        float x = getWidth() - ((offset % span) + span) % span;
        canvas.drawText(text, x, getHeight() * 0.7f, paint);
    }
}
