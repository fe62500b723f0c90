package vorbis;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: a Vorbis comment header (vendor, length in bytes, comments). */
public final class CommentHeader {
    public final String vendor;
    public final int length;
    public final String[] comments;

    public CommentHeader(String vendor, int length, String[] comments) {
        this.vendor = vendor;
        this.length = length;
        this.comments = comments;
    }
}
