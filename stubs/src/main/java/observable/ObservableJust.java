package observable;

import app.media.MediaUtils;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: an Observable of one item (kind 1) or of an array of items (kind 0). */
public final class ObservableJust extends MediaUtils {
    public final int kind;
    public final Object value;

    public ObservableJust(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onError(String message, Exception exception) {
    }
}
