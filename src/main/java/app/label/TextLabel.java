package app.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** One text watermark: what TextWatermark draws and how. */
public final class TextLabel {
    public final Context context;
    public Typeface font = Typeface.DEFAULT;
    public float textSize = 20;
    public int alpha = 255;
    public int spacing;
    public int color = Color.WHITE;
    public Paint.Style style = Paint.Style.FILL;
    public String text = "";
    public final Rotation rotation = new Rotation();

    public TextLabel(Context context) {
        this.context = context;
    }

    /** The angle the text is drawn at. */
    public static final class Rotation {
        public float degrees = -30;
    }
}
