/*
 * Holds an image load's outcome: a bitmap with its TripleKey, or an exception, with each
 * constructor leaving the other fields null.
 */
package app.image.result;

import android.graphics.Bitmap;

import app.config3.TripleKey;

public final class ImageLoadResult {
    public Exception error;
    public Bitmap bitmap;
    public TripleKey key;

    public ImageLoadResult(Bitmap bitmap, TripleKey key) {
        this.bitmap = bitmap;
        this.key = key;
    }

    public ImageLoadResult(Exception e) {
        this.error = e;
    }
}
