/*
 * Draws an endlessly repeating loading spinner: a faint white circle with a blue arc that grows
 * and shrinks over each one-second cycle while its midpoint travels once around. onMeasure sizes
 * the circle, the arc bounds and the stroke from the smaller side. onDraw derives the arc only
 * from the time elapsed since construction, then asks for another frame while the view is shown.
 */
package ztku.cc.ui.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LiquidCircleView extends View {

    public float width, height;

    public float strokeWidth;
    public float diameter;
    /**
     * Reference point for the animation phase; the time elapsed since this value, modulo 1000 ms,
     * sets the arc.
     */
    public long startTime = 0;
    public Paint bubblePaint = null;
    public RectF arcRectF = null;

    public LiquidCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bubblePaint = new Paint();
        this.bubblePaint.setStyle(Paint.Style.STROKE);
        this.bubblePaint.setAntiAlias(true);
        this.arcRectF = new RectF();
        this.startTime = System.currentTimeMillis();

    }


    @Override
    public final void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        bubblePaint.setColor(Color.WHITE);
        bubblePaint.setAlpha(240);
        bubblePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2f, height / 2f, diameter / 2f, bubblePaint);

        bubblePaint.setAlpha(255);
        bubblePaint.setColor(0xFF5187F4);
        // Phase in degrees over a 1000 ms period; 250 ms elapsed gives 90.
        float startAngle = ((now - startTime) % 1000) * 1.0f / 1000 * 360;

        // Despite its name this is the arc's midpoint, 90 degrees behind the phase; startAngle
        // then becomes the arc length, rising to 180 at half a cycle and falling back, so phase
        // 270 gives midpoint 180 and length 90.
        float sweepAngle = startAngle - 90;
        if (startAngle >= 180) startAngle = 360 - startAngle;

        // Centres the arc on sweepAngle: midpoint 180 with length 90 spans 135 to 225 degrees,
        // measured clockwise from three o'clock as Canvas does.
        canvas.drawArc(arcRectF, sweepAngle - startAngle / 2, startAngle, false, bubblePaint);

        double r = diameter / 2;

        // sin(a+90°) equals cos a and cos(a+90°) equals -sin a, so this pair and the next are the
        // arc's start and end points in Canvas angle convention.
        float x1 = (float) (r * Math.sin(Math.PI * (sweepAngle - startAngle / 2 + 90) / 180)
                + width / 2);
        float y1 = (float) (height / 2
                - r * Math.cos(Math.PI * (sweepAngle - startAngle / 2 + 90) / 180));

        float x2 = (float) (r * Math.sin(Math.PI * (sweepAngle + startAngle / 2 + 90) / 180)
                + width / 2);
        float y2 = (float) (height / 2
                - r * Math.cos(Math.PI * (sweepAngle + startAngle / 2 + 90) / 180));

        bubblePaint.setStyle(Paint.Style.FILL);
        // Filled dots of half the stroke width round off both ends of the arc.
        canvas.drawCircle(x1, y1, strokeWidth / 2, bubblePaint);
        canvas.drawCircle(x2, y2, strokeWidth / 2, bubblePaint);

        // Requesting a redraw from inside onDraw keeps the animation running every frame until the
        // view is no longer shown.
        if (this.isShown()) {
            invalidate();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // A 200x300 view gives diameter 160, arc bounds 20..180 across and 70..230 down, and
        // stroke 16.
        float d = this.width < this.height ? this.width : this.height;
        diameter = d * 0.8f;
        arcRectF.left = (this.width - diameter) / 2;
        arcRectF.right = (this.width + diameter) / 2;
        arcRectF.top = (this.height - diameter) / 2;
        arcRectF.bottom = (this.height + diameter) / 2;
        strokeWidth = diameter / 10f;
    }
}
