package logging;

import android.util.Log;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: a flag-controlled log writer, here writing to android.util.Log. */
public final class LogWriter {
    public static long flags;

    public static boolean hasFlag(long flags, long flag) {
        return (flags & flag) != 0;
    }

    public static void writeMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void writeEvent(String tag, String message) {
        Log.d(tag, message);
    }

    public static void writeDetail(String tag, String message) {
        Log.v(tag, message);
    }
}
