package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SlantedTextView (com.haozhang.lib, not served): draws its text on a slanted band across
 * the top-right corner. The text is the public field the app sets before postInvalidate().
 */
public class SlantedTextView extends View {
    /** The text shown on the band. */
    public String text = "";

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        // XML attributes are ignored, so band colour, corner and text size stay fixed, while the
        // library reads its text, colours, size, length and mode from them.
        super(context, attrs);
        bandPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        float bandWidth = size / 3;
        band.reset();
        band.moveTo(w - size, 0);
        band.lineTo(w - size + bandWidth, 0);
        band.lineTo(w, size - bandWidth);
        band.lineTo(w, size);
        band.close();
        canvas.drawPath(band, bandPaint);
        if (text != null && !text.isEmpty()) {
            canvas.save();
            float cx = w - size / 2 + bandWidth / 4;
            float cy = size / 2 - bandWidth / 4;
            canvas.rotate(45, cx, cy);
            canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            canvas.restore();
        }
    }
}
