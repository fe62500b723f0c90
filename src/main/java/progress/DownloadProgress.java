package progress;

/**
 * One progress event of the download flow (app.flow.DownloadFlows): percent done, the body's
 * total length (-1 when the server sends none) and the bytes written so far.
 */
public final class DownloadProgress {
    public final int progress;
    public final long totalBytes;
    public final long downloadedBytes;

    public DownloadProgress(int progress, long totalBytes, long downloadedBytes) {
        this.progress = progress;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }
}
