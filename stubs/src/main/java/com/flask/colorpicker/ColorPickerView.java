package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import renderer.WheelRenderer;

/**
 * Stand-in for the colour picker view (com.flask:colorpicker, not served): a hue/saturation disc;
 * a touch picks the colour under the finger.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private WheelRenderer renderer;
    private int density = 10;
    private int editTextColor = Color.BLACK;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setColorEditTextColor(int color) {
        this.editTextColor = color;
    }

    public void setInitialColor(int color) {
        this.selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    /**
     * The renderer and density are ignored: a smooth hue sweep fading to white is drawn, where the
     * library draws separate colour circles counted by density and placed by the renderer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (r <= 0) return;
        int[] hues = new int[13];
        for (int i = 0; i < 13; i++) hues[i] = Color.HSVToColor(new float[]{i * 30 % 360, 1f, 1f});
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, r, paint);
        fade.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, fade);
    }

    /**
     * Hue and saturation are read straight from the touch point here, instead of snapping to the
     * nearest drawn circle as the library does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (r <= 0) return true;
        float dx = event.getX() - cx, dy = event.getY() - cy;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float sat = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        selectedColor = Color.HSVToColor(new float[]{hue, sat, 1f});
        if (listener != null) listener.onColorChanged(selectedColor);
        return true;
    }
}
