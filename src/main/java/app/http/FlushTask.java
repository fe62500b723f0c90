package app.http;

/** Runnable created for a progress update; it only holds the request. */
public final class FlushTask implements Runnable {
    public final HttpRequest request;

    /**
     * The byte counts and the flag are dropped; only the request is kept.
     */
    public FlushTask(HttpRequest request, long reportedBytes, long expectedLength, boolean isSourceLength) {
        this.request = request;
    }

    @Override
    public final void run() {
        // only checks that the request is non-null
        this.request.getClass();
    }
}
