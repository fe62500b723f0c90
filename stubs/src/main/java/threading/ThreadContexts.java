package threading;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: thread-context update and restore around a block (no thread-local elements are kept here). */
public final class ThreadContexts {
    public static Object update(CoroutineContext context, Object countOrElement) {
        return null;
    }

    public static void restore(CoroutineContext context, Object oldState) {
    }
}
