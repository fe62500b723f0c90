/*
 * Holds an enable flag, key, name, label and Android Context, all set directly.
 */
package app.config2;

import android.content.Context;

public final class AppConfig {

    public boolean enabled;
    public String key;
    public String name;
    public Context context;
    public String label;

    public AppConfig() {
    }
}
