/*
 * Stamps text labels onto a copy of a base bitmap and shows the result in an ImageView. Each
 * addLabel draws the current image into a fresh bitmap and renders the label's text into its own
 * bitmap. It rotates that text and either tiles it over the whole image or draws it once at the
 * corner. The result becomes the image the next label is drawn over, so labels stack in the order
 * they are added.
 */
package app.watermark;

import watermark.ImageLabels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import app.label.TextLabel;

public final class TextWatermark {
    /**
     * Never replaced; it gives the size and pixel config of every composite.
     */
    public final Bitmap baseBitmap;
    public Bitmap outputBitmap;
    /**
     * Holds the latest composite, which the next addLabel copies before drawing.
     */
    public Bitmap currentBitmap;
    public final Context context;
    public TextLabel label;
    public boolean repeat;

    public TextWatermark(Context context, Bitmap baseBitmap, List<?> imageLabels, TextLabel label, List<TextLabel> labels, boolean repeat) {
        this.context = context;
        this.repeat = repeat;
        this.baseBitmap = baseBitmap;
        this.label = label;
        // Both start as the base so applyTo shows the plain image when no label is drawn.
        this.currentBitmap = baseBitmap;
        this.outputBitmap = baseBitmap;
        if (imageLabels != null) {
            Iterator<?> it = imageLabels.iterator();
            while (it.hasNext()) {
                // Each entry is passed to ImageLabels.register before any text is drawn.
                ImageLabels.register(it.next());
            }
        }
        // The single label is drawn first, so labels from the list paint over it.
        addLabel(this.label);
        if (labels != null) {
            Iterator<TextLabel> it2 = labels.iterator();
            while (it2.hasNext()) {
                addLabel(it2.next());
            }
        }
    }

    public final void addLabel(TextLabel textLabel) {
        // A null label or base bitmap is a no-op, and the output stays as it was.
        if (textLabel == null || this.baseBitmap == null) {
            return;
        }
        // The label's alpha is set once, on the text paint below; this paint composites at full alpha.
        Paint paint = new Paint();
        int width = this.baseBitmap.getWidth();
        int height = this.baseBitmap.getHeight();
        android.graphics.Bitmap.Config config = this.baseBitmap.getConfig();
        // A new bitmap is made on every call, so earlier composites and the base are never drawn
        // on.
        android.graphics.Bitmap composite = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(composite);
        canvas.drawBitmap(this.currentBitmap, 0.0f, 0.0f, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textLabel.color);
        textPaint.setStyle(textLabel.style);
        int alpha = textLabel.alpha;
        // An alpha outside 0 to 255 is ignored, and the color's own alpha stays in effect.
        if (alpha >= 0 && alpha <= 255) {
            textPaint.setAlpha(alpha);
        }
        // Unit 1 is dip, so the size scales with display density and is truncated; for example, 16
        // at density 2 gives 32 px.
        textPaint.setTextSize((int) TypedValue.applyDimension(1, textLabel.textSize, this.context.getResources().getDisplayMetrics()));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(5.0f);
        // The ascent is negative, so it is negated, then 1 is added and the result truncated; for
        // example, -30.4 becomes 31.
        float ascent = (int) ((-textPaint.ascent()) + 1.0f);
        Rect rect = new Rect();
        String text = textLabel.text;
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The width is the smaller of bounds + 20 and the measured width; for example, bounds 100
        // and measured 130 give 120.
        int textWidth = rect.width() + 20;
        int measureText = (int) textPaint.measureText(text);
        if (textWidth > measureText) {
            textWidth = measureText;
        }
        int length = text.length();
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Single spacing, so every line fits in the height computed below.
        StaticLayout staticLayout = new StaticLayout(text, 0, length, textPaint, measureText, alignment, 1.0f, 0.0f, false);
        // Each line is int(ascent + descent + 3) tall; for example, 31 + 8.2 + 3 gives 42, so two
        // lines give 84.
        int textHeight = (((int) (ascent + textPaint.descent() + 3.0f)) * staticLayout.getLineCount());
        // Empty text gives zero width, and createBitmap throws on zero sizes, so a 1x1 bitmap is
        // kept instead.
        Bitmap textBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        if (textWidth > 0 && textHeight > 0) {
            textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas textCanvas = new Canvas(textBitmap);
        // Color 0 is fully transparent, so only the glyphs cover the image.
        textCanvas.drawColor(0);
        staticLayout.draw(textCanvas);
        // Fractional degrees are truncated; for example, 45.7 becomes 45.
        int degrees = (int) textLabel.rotation.degrees;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, ((float) textBitmap.getWidth()) / 2.0f, ((float) textBitmap.getHeight()) / 2.0f);
        // The result can be larger than textBitmap so that the rotated corners fit.
        Bitmap rotatedText = Bitmap.createBitmap(textBitmap, 0, 0, textBitmap.getWidth(), textBitmap.getHeight(), matrix, true);
        if (this.repeat) {
            // The rotated text repeats in both directions from the canvas origin across the whole
            // image.
            paint.setShader(new BitmapShader(rotatedText, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(canvas.getClipBounds(), paint);
        } else {
            // Drawn at the top-left corner
            float offset = 0.0f;
            canvas.drawBitmap(rotatedText, this.baseBitmap.getWidth() * offset, offset * this.baseBitmap.getHeight(), paint);
        }
        // Later labels draw over this result, and applyTo shows it.
        this.currentBitmap = composite;
        this.outputBitmap = composite;
    }

    public final void applyTo(ImageView imageView) {
        imageView.setImageBitmap(this.outputBitmap);
    }
}
