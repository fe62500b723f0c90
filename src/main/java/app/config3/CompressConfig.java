/*
 * Holds the settings for compressing an image: the maximum width and height, the bitmap format,
 * the quality, and the save path and file name. The constructor only stores them.
 */
package app.config3;

public final class CompressConfig {
    public final String fileName;
    public final int maxHeight;
    public final int maxWidth;
    public final android.graphics.Bitmap.CompressFormat format;
    public final int quality;
    public final String savePath;

    public CompressConfig(int maxWidth, int maxHeight, android.graphics.Bitmap.CompressFormat format, int quality, String savePath, String fileName, TripleKey key) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.quality = quality;
        this.savePath = savePath;
        this.fileName = fileName;
    }
}
