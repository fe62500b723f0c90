/*
 * Pixel filter that stores each incoming colour unchanged at its row-major slot in out.
 */
package ztku.cc.ui.app.utils;

import pixel.PixelUtils;

/** Copies each pixel into out (row-major, width wide); every mode copies as it is. */
public final class PixelRowFilter implements PixelUtils.PixelFilter {
    public final int width;
    public final int mode;
    public final int[] out;

    public PixelRowFilter(int width, int mode, int[] out) {
        this.width = width;
        this.mode = mode;
        this.out = out;
    }

    @Override
    public void apply(int x, int y, int color) {
        // out needs at least width times the row count entries, or this throws.
        out[y * width + x] = color;
    }
}
