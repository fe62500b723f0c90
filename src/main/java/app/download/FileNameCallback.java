package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The file-name callback handed down the download chain: passes the name on to the caller's
 * callback, when there is one. kind tells the three call sites apart (1 lanzou resolver, 2 hidden
 * page, 4 a lanzou page finished in it); they all do the same.
 */
public final class FileNameCallback implements Function1<String, Unit> {
    public final Function1<? super String, ?> callback;
    public final int kind;

    public FileNameCallback(Function1<? super String, ?> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String name) {
        if (this.callback != null) {
            this.callback.invoke(name);
        }
        return Unit.INSTANCE;
    }
}
