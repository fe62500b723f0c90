/*
 * Buffers the whole stream in memory, closes it, and decodes the bytes with StandardGifDecoder.
 * Its Provider allocates fresh bitmaps and arrays and frees nothing itself. Each frame is stepped
 * to, rendered and copied into the returned list.
 */
package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Splits a GIF into its frames, with Glide's pure-Java GIF decoder. */
public final class GifDecoder {
    private GifDecoder() {
    }

    public static ArrayList<Bitmap> decode(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            // The stream is closed here even when reading fails, so callers hand over ownership of
            // it.
            in.close();
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new Provider());
        decoder.read(out.toByteArray());
        ArrayList<Bitmap> frames = new ArrayList<>();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance comes before getNextFrame in each round, so the first render is frame 0.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            // Null frames are skipped, so the list may be shorter than the frame count. The copy
            // gives each entry its own immutable ARGB_8888 bitmap.
            if (frame != null) frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
        }
        return frames;
    }

    /** Plain allocation for the decoder (no pooling). */
    private static final class Provider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        /**
         * Releasing does nothing, and the buffers are left to the garbage collector.
         */
        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
