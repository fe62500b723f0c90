/*
 * Circular dial that draws a ring and the four compass letters with the whole drawing turned by
 * -directionAngle. setDirectionAngle stores the heading and triggers a redraw.
 */
package ztku.cc.ui.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The compass dial: a ring with N/E/S/W, turned so that north points north for the given heading. */
public class CompassView extends View {
    public float directionAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDirectionAngle(float angle) {
        directionAngle = angle;
        // Redraws with the new angle on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 90 percent of half the smaller side, so the ring fits inside a non-square
        // view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        // Skips drawing until the view has a size.
        if (r <= 0) return;
        canvas.save();
        // Rotates counter-clockwise by the heading. With a heading of 90, N moves from the top to
        // the left.
        canvas.rotate(-directionAngle, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 6);
        String[] marks = {"N", "E", "S", "W"};
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.DKGRAY);
            // Each letter is drawn at the top, 0.75 r above the centre, and the canvas then turns
            // 90 degrees clockwise, giving N, E, S, W at top, right, bottom and left. restore
            // undoes these turns.
            canvas.drawText(marks[i], cx, cy - r * 0.75f, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
