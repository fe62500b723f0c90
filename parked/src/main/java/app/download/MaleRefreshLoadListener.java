package app.download;

import coroutine.Continuation;
import lambda.ContinuationImpl;

public final class MaleRefreshLoadListener extends ContinuationImpl {
    public MaleFirstPageCallback callback;
    public String name;
    public int label;
    public Object result;
    public final MaleFirstPageCallback owner;

    public MaleRefreshLoadListener(MaleFirstPageCallback maleFirstPageCallback, Continuation continuation) {
        super(continuation);
        this.owner = maleFirstPageCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits, then
        // re-enters owner.fetch with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
