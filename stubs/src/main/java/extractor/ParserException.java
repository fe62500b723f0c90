package extractor;

import java.io.IOException;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: malformed media data. */
public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
