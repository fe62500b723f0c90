package app.download;

import coroutine.Continuation;
import lambda.ContinuationImpl;

public final class DialogDownloadContinuation extends ContinuationImpl {
    public CacheState cacheState;
    public String name;
    public int label;
    public Object result;
    public final CacheState owner;

    public DialogDownloadContinuation(CacheState cacheState2, Continuation continuation) {
        super(continuation);
        this.owner = cacheState2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits, then
        // re-enters owner.fetch with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
