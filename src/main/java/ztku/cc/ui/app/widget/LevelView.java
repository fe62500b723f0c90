/*
 * Draws a spirit-level dial: an outer circle and a ring, both centred on center, plus a filled
 * bubble at the bubble point when one is set. Sizes and colours come from lv_ XML attributes, read
 * once in the constructor into three reusable Paint objects. onMeasure places center. onDraw turns
 * the ring and bubble to activeColor and pulses the vibrator when the bubble sits within one pixel
 * of center on both axes. Nothing in the class assigns bubble, and while it is null only the two
 * circles are drawn.
 */
package ztku.cc.ui.app.widget;

import util.GeometryMath;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import app.main.R;

public class LevelView
        extends View {
    public float bubbleRadius;
    public int outerStrokeColor;
    public float outerStrokeWidth;
    public int fillColor;
    public float outerRadius;
    public float ringStrokeWidth;
    public int ringColor;
    public float ringRadius = 0.f;
    public int activeColor;
    /**
     * Both angles start at -90.0 and are only read back through the getters below; nothing in this
     * class changes them.
     */
    public double pitchAngle = -90.0;
    public double rollAngle = -90.0;

    public final PointF center = new PointF();
    /**
     * Null until assigned from outside; while null, onDraw skips the bubble and never treats the
     * level as centred.
     */
    public PointF bubble;

    public Paint fillPaint, ringPaint, outerPaint;

    public Vibrator vibrator;

    public LevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Each attribute falls back to the field's current value, which is still 0 here, so an
        // omitted colour is fully transparent and an omitted size is zero.
        TypedArray attributes = getContext()
                .obtainStyledAttributes(attributeSet, R.styleable.LevelView, 0, 0);
        outerStrokeColor = attributes.getColor(R.styleable.LevelView_lv_outerStrokeColor, outerStrokeColor);
        fillColor = attributes.getColor(R.styleable.LevelView_lv_fillColor, fillColor);
        ringColor = attributes.getColor(R.styleable.LevelView_lv_ringColor, ringColor);
        activeColor = attributes.getColor(R.styleable.LevelView_lv_activeColor, activeColor);

        ringRadius = attributes.getDimension(R.styleable.LevelView_lv_ringRadius, ringRadius);
        bubbleRadius = attributes.getDimension(R.styleable.LevelView_lv_bubbleRadius, bubbleRadius);

        ringStrokeWidth = attributes.getDimension(R.styleable.LevelView_lv_ringStrokeWidth, ringStrokeWidth);

        outerStrokeWidth = attributes.getDimension(R.styleable.LevelView_lv_outerStrokeWidth, outerStrokeWidth);
        outerRadius = attributes.getDimension(R.styleable.LevelView_lv_outerRadius, outerRadius);

        // The TypedArray must be recycled once read; every value needed was already copied into
        // fields above.
        attributes.recycle();

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);

        outerPaint = new Paint();
        outerPaint.setColor(outerStrokeColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setAntiAlias(true);

        // Looked up once; onDraw uses it on every frame in which the bubble is centred.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centred means less than one pixel off on each axis: bubble (100.4, 99.7) with center
        // (100, 100) counts, (101, 100) does not.
        boolean inCenter = bubble != null && ((Math.abs(bubble.x - center.x) < 1)
                && (Math.abs(bubble.y - center.y) < 1));
        int bubbleBorderColor = inCenter ? activeColor : ringColor;
        int bubbleFillColor = inCenter ? activeColor : fillColor;

        // Fires a 10 ms pulse on every draw while centred, not only when the bubble first reaches
        // the centre.
        if (inCenter) vibrator.vibrate(10L);

        // fillPaint and ringPaint are shared across frames, so their colours must be reset on
        // every draw; outerPaint keeps its constructor colour.
        fillPaint.setColor(bubbleFillColor);
        ringPaint.setColor(bubbleBorderColor);

        canvas.drawCircle(center.x, center.y, outerRadius, outerPaint);
        canvas.drawCircle(center.x, center.y, ringRadius, ringPaint);

        if (bubble != null)
            canvas.drawCircle(bubble.x, bubble.y, bubbleRadius, fillPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-packing with the UNSPECIFIED mode strips the mode bits, leaving the sizes.
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);

        // Both coordinates use half the smaller side, so in a 400x600 view center becomes (200,
        // 200), the middle of the top-left square rather than of the whole view.
        int centerWidthHeight = Math.min(width, height) / 2;
        center.set(centerWidthHeight, centerWidthHeight);
    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }

    /**
     * Returns true when the helper's result, computed from center, point and the squared x offset,
     * exceeds radius squared; with radius 0 any positive result counts as outside.
     */
    public final boolean isOutsideCenter(PointF point, float radius) {
        return GeometryMath.squaredDistance(center.y, point.y, center.y - point.y,
                        (point.x - center.x) * (point.x - center.x)) - radius * radius
                > 0;
    }
}
