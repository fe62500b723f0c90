/*
 * Lets one object fill two RxJava roles for PictureNineActivity: as a Function it maps each File
 * through processFile, and as a Consumer it passes each Throwable to handleError.
 */
package ui.app;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class PictureNineErrorHandler implements Function,
        Consumer {
    public final PictureNineActivity activity;

    public PictureNineErrorHandler(PictureNineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object o) {
        return PictureNineActivity.processFile(this.activity, (File) o);
    }

    @Override
    public final void accept(Object o) {
        PictureNineActivity.handleError(this.activity, (Throwable) o);
    }
}
