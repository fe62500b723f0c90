package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a picked picture file. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
