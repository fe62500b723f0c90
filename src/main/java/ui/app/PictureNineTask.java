/*
 * Fills two RxJava roles for PictureNineActivity with a shared directory and one extra value whose
 * required type depends on the role: a String when saving each Bitmap, a list when the Action
 * writes images.
 */
package ui.app;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class PictureNineTask implements Function, Action {
    public final PictureNineActivity activity;
    public final File dir;
    public final Serializable extra;

    public PictureNineTask(PictureNineActivity activity, File dir, Serializable extra) {
        this.activity = activity;
        this.dir = dir;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object o) throws IOException {
        Bitmap bitmap = (Bitmap) o;
        // Valid only when extra was given as a String; a list here throws ClassCastException.
        return PictureNineActivity.saveBitmap(activity, dir, (String) extra, bitmap);
    }

    @Override
    public final void run() {
        PictureNineActivity.writeImages(dir, (ArrayList) extra, activity);
    }
}
