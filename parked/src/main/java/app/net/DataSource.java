/*
 * Wraps another AppUtils, passing length and content type straight to it. On attach it builds a
 * DelayedTaskQueue around a ProgressStream, hands that queue to the delegate, then flushes it.
 */
package app.net;

import java.util.logging.Logger;

import app.io.DelayedTaskQueue;
import app.io.MaleFirstPageCallback;
import app.io.Request;
import app.task2.MediaType;
import app.utils.AppUtils;

public abstract class DataSource extends AppUtils {

    public DelayedTaskQueue queue;
    public final AppUtils delegate;

    public DataSource(AppUtils delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final void attach(Request queue) {
        DelayedTaskQueue q = this.queue;
        // The queue is built only on the first attach. Later calls reuse it and ignore the Request
        // they are given.
        if (q == null) {
            ProgressStream progressStream = new ProgressStream(this, queue);
            Logger logger = MaleFirstPageCallback.logger;
            q = new DelayedTaskQueue(progressStream);
            this.queue = q;
        }
        delegate.attach(q);
        // The flush runs after the delegate has attached to the queue.
        q.flush();
    }
}
