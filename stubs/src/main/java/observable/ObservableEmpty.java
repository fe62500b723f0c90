package observable;

import app.media.MediaUtils;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: the shared Observable of no items. */
public final class ObservableEmpty extends MediaUtils {
    public static final ObservableEmpty INSTANCE = new ObservableEmpty();

    @Override
    public void onError(String message, Exception exception) {
    }
}
