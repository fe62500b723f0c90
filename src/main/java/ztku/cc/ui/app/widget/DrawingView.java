/*
 * Freehand drawing view that turns touch gestures into stored strokes. Each gesture from down to
 * up becomes one StrokeData with its own Paint and Path, appended to strokes. onDraw and getBitmap
 * both replay strokes in order, so undo and clear work by editing that list. mode, color and
 * strokeWidth are read only when a stroke starts.
 */
package ztku.cc.ui.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.draw.DrawMode;
import app.draw.FloatPoint;
import app.draw.StrokeData;

/** The drawing board: each touch stroke is kept as StrokeData; the eraser draws clear strokes. */
public class DrawingView extends View {
    /**
     * Strokes in drawing order. undo removes the newest, and eraser strokes are entries here as
     * well.
     */
    public final ArrayList<StrokeData> strokes = new ArrayList<>();
    public DrawMode mode = DrawMode.DRAW;
    public int color = Color.BLACK;
    public float strokeWidth = 8;
    /**
     * The stroke of the gesture in progress, or null between gestures.
     */
    private StrokeData current;
    private FloatPoint last;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own offscreen buffer, so CLEAR strokes erase earlier
        // strokes inside it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new StrokeData();
                current.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                // Eraser strokes are three times the set width. The colour set just below does not
                // matter for them, since CLEAR removes pixels whatever the colour.
                current.paint.setStrokeWidth(mode == DrawMode.ERASER ? strokeWidth * 3 : strokeWidth);
                current.paint.setColor(color);
                if (mode == DrawMode.ERASER) current.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                current.path = new Path();
                current.path.moveTo(x, y);
                // The stroke is added at touch down, so it shows while the finger is still moving.
                strokes.add(current);
                last = new FloatPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Each move curves toward the midpoint, using the previous point as the
                    // control point. Moving from (0,0) to (10,4) ends the curve at (5,2), which
                    // smooths the line.
                    current.path.quadTo(last.x, last.y, (x + last.x) / 2, (y + last.y) / 2);
                    last = new FloatPoint(x, y);
                }
                break;
            default:
                // Any other action ends the stroke, including UP, CANCEL and pointer events of a
                // second finger. The lineTo closes the gap left by the last midpoint.
                if (current != null) current.path.lineTo(x, y);
                current = null;
        }
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void undo() {
        if (!strokes.isEmpty()) strokes.remove(strokes.size() - 1);
        invalidate();
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    /** The drawing on white, the size of the view. */
    public Bitmap getBitmap() {
        // Sizes are raised to at least 1 because createBitmap rejects zero, which would happen
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Strokes go onto a separate transparent bitmap first, so eraser strokes clear only
        // strokes and not the white background.
        Bitmap layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(layer));
        canvas.drawBitmap(layer, 0, 0, null);
        return bitmap;
    }

    private void drawStrokes(Canvas canvas) {
        for (StrokeData stroke : strokes) canvas.drawPath(stroke.path, stroke.paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }
}
