/*
 * Decodes in two passes and then scales. A bounds-only read gives the size, a power-of-two sample
 * shrinks the decode, and a final exact scale fits the limits. For a 4000×3000 picture and limits
 * of 1000×1000, the sample stops at 2 because the next step would give 750 rows. That decodes
 * 2000×1500, and a ratio of 0.5 scales it to 1000×750.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a picture scaled to fit within maxWidth × maxHeight (ImageCompressor). */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.Config config) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int w = bounds.outWidth, h = bounds.outHeight;
            // An unreadable or non-image stream leaves the sizes at -1, so the result is null.
            if (w <= 0 || h <= 0) return null;
            int sample = 1;
            while (w / (sample * 2) >= maxWidth && h / (sample * 2) >= maxHeight) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = config;
            Bitmap decoded;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) return null;
            float ratio = Math.min(1f, Math.min(maxWidth / decoded.getWidth(), maxHeight / decoded.getHeight()));
            if (ratio >= 1f) return decoded;
            // Math.max(1, …) keeps a very thin picture from rounding a side down to zero.
            return Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * ratio)), Math.max(1, Math.round(decoded.getHeight() * ratio)), true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
