package app.net;

import app.http.HttpRequest;
import app.http.HttpSource;
import app.io.AvatarSaveTask;
import app.io.CacheState;
import app.io.PayFlowFactory;

/**
 * <h2>Progress notification for transmitted data</h2>
 */
public final class ProgressStream extends AvatarSaveTask {

    /** Source whose progress is being observed. */
    public final DataSource source;

    /** Cumulative number of bytes transferred. */
    public long total;

    /** Last reported byte count, used to suppress duplicate callbacks. */
    public long lastReported = 0;

    /** Expected total content length; 0 until it has been read from the source. */
    public long expectedLength;

    /**
     * Creates a progress stream that writes to the given sink and reports
     * progress for the given source.
     */
    public ProgressStream(DataSource source, PayFlowFactory factory) {
        super(factory);
        this.source = source;
    }

    /**
     * <p>Updates the byte counter and reports progress via the enclosing
     * request when a new maximum value is reached.</p>
     */
    @Override
    public final void advance(CacheState buffer, long byteCount) {
        // The base class handles the bytes first; the counters below are updated only after that
        // call returns without throwing.
        super.advance(buffer, byteCount);


        long expected = expectedLength;
        DataSource src =  source;
        // A length of 0 is never cached as known, so a source reporting 0 is asked again on every
        // call.
        if (expected == 0) {
            expected =  src.contentLength();
            expectedLength = expected;

        }
        long newTotal = total + byteCount;
        total = newTotal;
        // Reports only when the total grows. A byteCount of 0 or below gives no callback.
        if (lastReported < newTotal) {
            // True only on an exact match. For example, expected 1000 and total 1000 gives true;
            // an unknown or mismatched length never completes.
            boolean complete = (expected == newTotal);
            // Throws ClassCastException if the source is not an HttpSource.
            HttpSource httpSource = (HttpSource) src;
            switch (httpSource.kind) {
                case 0 -> HttpRequest.reportProgress(httpSource.request, newTotal, expected, complete);
                case 1 -> HttpRequest.reportProgress(httpSource.request, newTotal, expected, complete);
                case 2 -> HttpRequest.reportProgress(httpSource.request, newTotal, expected, complete);
                default -> HttpRequest.reportProgress(httpSource.request, newTotal, expected, complete);
            }
            lastReported = newTotal;
        }
    }

}
