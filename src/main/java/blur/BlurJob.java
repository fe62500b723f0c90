/*
 * Each job gets its own fresh BlurOptions, and ready starts false. The Activity is kept as the
 * rendering context for as long as the job lives.
 */
package blur;

import android.app.Activity;
import android.content.Context;

import options.BlurOptions;

/** One blur request of a screen: its options, whether it is ready, and the context it renders in. */
public final class BlurJob {
    public final Context context;
    public final int kind;
    public final BlurOptions options = new BlurOptions();
    public boolean ready;

    public BlurJob(Activity activity, int kind) {
        this.context = activity;
        this.kind = kind;
    }
}
