package frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: a continuation that resumes frame under the given context. */
public final class FrameContinuation implements Continuation<Object> {
    private final Continuation<Object> frame;
    private final CoroutineContext context;

    public FrameContinuation(Continuation<Object> frame, CoroutineContext context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        frame.resumeWith(result);
    }
}
