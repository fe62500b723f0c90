package subtitle;

import java.util.HashMap;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: a subtitle style whose unset values can be inherited from another. */
public final class TextStyle {
    public final HashMap<String, Object> values = new HashMap<>();

    public TextStyle inherit(TextStyle other) {
        if (other != null) {
            for (java.util.Map.Entry<String, Object> entry : other.values.entrySet()) {
                values.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }
}
