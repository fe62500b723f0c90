package app.sdk;

import android.os.Environment;

import java.io.File;

/**
 * Paths under the external storage root.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The external storage root, without a trailing separator. */
    public static String root() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }
}
