/*
 * Spinning wheel view. setNames sets the sector count and size. spin animates angle with a
 * decelerating ValueAnimator. onDraw paints one arc and label per name, rotated by angle, plus a
 * fixed pointer at the top. When the animation ends, onSpinEnd re-enables the parent's start
 * button and maps the final angle to the sector under the pointer.
 */
package ztku.cc.ui.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ui.app.LuckyWheelActivity;

/**
 * The lucky wheel's disc: sectorCount sectors of anglePerSector degrees, turned by angle. spin()
 * animates angle and, when it stops, reports the sector to LuckyWheelActivity.onSpinResult.
 */
public class RotatePan extends View {
    /**
     * Sector colours, reused in a cycle by sector index.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFF03A9F4, 0xFFE91E63, 0xFF8BC34A, 0xFF9C27B0, 0xFFFF5722};
    public int angle;
    public int anglePerSector = 360;
    public int sectorCount;
    public final List<String> names = new ArrayList<>();
    public ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNames(List<String> list) {
        names.clear();
        names.addAll(list);
        sectorCount = names.size();
        // Integer division: seven names give 51 degrees each, which covers 357 degrees of the
        // circle.
        anglePerSector = sectorCount == 0 ? 360 : 360 / sectorCount;
        invalidate();
    }

    public void spin() {
        int from = angle;
        // Five full turns plus a random extra of 0 to 359 degrees. The extra decides the result.
        int to = from + 360 * 5 + random.nextInt(360);
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            // Keeps angle in 0 to 359 during the animation.
            angle = ((Integer) a.getAnimatedValue() % 360 + 360) % 360;
            postInvalidateOnAnimation();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the animator ends, and also after a cancel.
                onSpinEnd();
            }
        });
        animator.start();
    }

    /** The sector under the pointer (drawn at the top) for the stop angle. */
    public void onSpinEnd() {
        if (getParent() instanceof LuckPanLayout) {
            ((LuckPanLayout) getParent()).setStartBtnEnable(true);
            ((LuckPanLayout) getParent()).setDelayTime(500);
        }
        if (sectorCount == 0) return;
        // With four sectors of 90 degrees and angle 100, (360 - 100) % 360 / 90 gives sector 2.
        // Sector 2 starts 280 degrees clockwise from the top and spans the pointer at 360.
        int sector = (angle % 360 + 360) % 360;
        angle = sector;
        int count = sectorCount;
        // onDraw starts sector i at angle + i * anglePerSector from the top, where the pointer is
        int num = (360 - sector) % 360 / anglePerSector;
        // The clamp counts a stop inside the leftover degrees after the last whole sector as the
        // last sector.
        LuckyWheelActivity.onSpinResult(Math.max(0, Math.min(count - 1, num)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0 || sectorCount == 0) return;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        // A square centred in the view, so the wheel stays round in a non-square view.
        RectF oval = new RectF(left, top, left + size, top + size);
        float r = size / 2f, cx = left + r, cy = top + r;
        for (int i = 0; i < sectorCount; i++) {
            // The -90 moves drawArc's zero from the right-hand side to the top, where the pointer
            // is.
            float start = angle + i * anglePerSector - 90;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, anglePerSector, true, paint);
            double mid = Math.toRadians(start + anglePerSector / 2f);
            // Labels sit at 60 percent of the radius along each sector's middle angle, centred by
            // textPaint.
            canvas.drawText(names.get(i), (float) (cx + r * 0.6 * Math.cos(mid)), (float) (cy + r * 0.6 * Math.sin(mid)), textPaint);
        }
        // A downward triangle at the top edge, drawn after the rotated arcs and not itself
        // rotated.
        Path pointer = new Path();
        pointer.moveTo(cx - r / 10, top);
        pointer.lineTo(cx + r / 10, top);
        pointer.lineTo(cx, top + r / 5);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
