/*
 * Redraws the picked picture as flat-coloured triangles. process lays a grid of points over the
 * picture and moves the inner ones at random. It then splits each grid cell into two triangles and
 * fills each with the source pixel at its centre. The shared filter screen handles pick, save and
 * share.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.view.View;

import java.util.Random;

import app.main.R;

/** LowPoly图片生成: triangles over a jittered grid, each in the source colour at its centroid. */
public class PictureLowPolyActivity extends PictureFilterActivity {
    @Override
    protected int titleRes() {
        return R.string.pic_lowPoly;
    }

    @Override
    protected String folder() {
        return "LowPoly";
    }

    @Override
    protected int scanCase() {
        return 10;
    }

    @Override
    protected void wireButtons() {
        button1.setOnClickListener(new PictureLowPolyClickListener(this, 0));
        button2.setOnClickListener(new PictureLowPolyClickListener(this, 1));
        button3.setOnClickListener(new PictureLowPolyClickListener(this, 2));
        button4.setOnClickListener(new PictureLowPolyClickListener(this, 3));
    }

    @Override
    protected Bitmap process(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // The cell size is a twentieth of the shorter side but at least 4 pixels: a 1000×600
        // picture gives cell 30, and a 60×60 one gives 4 rather than 3.
        int cell = Math.max(4, Math.min(w, h) / 20);
        // One extra column and row make the grid reach past the right and bottom edges: width 1000
        // with cell 30 gives 34 columns covering 0 to 1020.
        int cols = w / cell + 1, rows = h / cell + 1;
        // Seeded from the size, so pictures of the same dimensions get the same point layout, and
        // processing the same pick twice gives identical output.
        Random random = new Random(w * 31L + h);
        float[][] xs = new float[rows + 1][cols + 1], ys = new float[rows + 1][cols + 1];
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= cols; c++) {
                // Points on the outer border stay on the grid lines, so the triangles cover the
                // picture from edge to edge.
                boolean edgeX = c == 0 || c == cols, edgeY = r == 0 || r == rows;
                // Inner points move by up to 0.4 of a cell either way, which is ±12 pixels for
                // 30-pixel cells. The min keeps the overshooting last column on the edge, at x =
                // 1000 rather than 1020.
                xs[r][c] = Math.min(w, c * cell + (edgeX ? 0 : (random.nextFloat() - 0.5f) * cell * 0.8f));
                ys[r][c] = Math.min(h, r * cell + (edgeY ? 0 : (random.nextFloat() - 0.5f) * cell * 0.8f));
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // No anti-aliasing (which Paint() turns on): neighbouring triangles then meet without see-through seams
        Paint paint = new Paint(0);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Each cell is split along its top-right to bottom-left diagonal: the first
                // triangle is top-left, top-right and bottom-left, and the second is top-right,
                // bottom-right and bottom-left.
                triangle(canvas, paint, source, xs[r][c], ys[r][c], xs[r][c + 1], ys[r][c + 1], xs[r + 1][c], ys[r + 1][c]);
                triangle(canvas, paint, source, xs[r][c + 1], ys[r][c + 1], xs[r + 1][c + 1], ys[r + 1][c + 1], xs[r + 1][c], ys[r + 1][c]);
            }
        }
        return out;
    }

    private static void triangle(Canvas canvas, Paint paint, Bitmap source, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The centroid is clamped into the bitmap because jittered and edge-clamped points can
        // place it at x = w or y = h. The colour comes from that single pixel, not from an
        // average.
        int cx = (int) Math.max(0, Math.min(source.getWidth() - 1, (x1 + x2 + x3) / 3));
        int cy = (int) Math.max(0, Math.min(source.getHeight() - 1, (y1 + y2 + y3) / 3));
        paint.setColor(source.getPixel(cx, cy));
        // A new path per triangle; drawing one shared path without a reset would also redraw the
        // earlier triangles in the new colour.
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }

    public static void onFirstViewClick(PictureLowPolyActivity act, View view) {
        act.pick();
    }

    public static void onSecondViewClick(PictureLowPolyActivity act, View view) {
        act.processPicked();
    }

    public static void onThirdViewClick(PictureLowPolyActivity act, View view) {
        act.save();
    }

    public static void onFourthViewClick(PictureLowPolyActivity act, View view) {
        act.share();
    }

    public static void onMediaScanned(PictureLowPolyActivity act, String path, String scannedPath, Uri uri) {
        scanned(act, path, uri);
    }
}
