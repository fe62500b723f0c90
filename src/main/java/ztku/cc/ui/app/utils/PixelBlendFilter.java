/*
 * Per-pixel filter that writes each result into a flat row-major int array.
 */
package ztku.cc.ui.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import pixel.PixelUtils;

/**
 * Mode 0 blends the (light) pixel g1 with other's (dark) pixel g2 into a grey of alpha
 * 255 - (g1 - g2) and value 255 * g2 / alpha: on white it looks like g1, on black like g2. Other
 * modes copy the pixel as it is.
 */
public final class PixelBlendFilter implements PixelUtils.PixelFilter {
    public final Bitmap other;
    public final int[] out;
    public final int width;
    public final int mode;

    public PixelBlendFilter(Bitmap other, int[] out, int width, int mode) {
        this.other = other;
        this.out = out;
        this.width = width;
        this.mode = mode;
    }

    @Override
    public void apply(int x, int y, int color) {
        if (mode != 0) {
            // The index y * width + x requires out to hold at least width times the number of
            // rows.
            out[y * width + x] = color;
            return;
        }
        int g1 = PixelUtils.grey(color);
        // other is read at the same coordinates, so it must be at least as large as the image
        // being filtered.
        int g2 = PixelUtils.grey(other.getPixel(x, y));
        // For example, g1 = 200 and g2 = 50 give alpha 255 - 150 = 105. The clamp to at least 1
        // keeps the next division from dividing by zero when g1 - g2 reaches 255. When g2 exceeds
        // g1 the clamp caps alpha at 255.
        int alpha = Math.max(1, Math.min(255, 255 - (g1 - g2)));
        // Integer division: 255 * 50 / 105 gives 121. The cap at 255 matters when g2 is larger
        // than alpha.
        int grey = Math.min(255, 255 * g2 / alpha);
        out[y * width + x] = Color.argb(alpha, grey, grey, grey);
    }
}
