package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import options.BlurOptions;
import ui.app.PictureBlurActivity;

/** Blurs a bitmap by the options' radius (a box blur run three times) and shows it. */
public final class BlurRenderer {
    public final Context context;
    public final Bitmap source;
    public final BlurOptions options;
    public final boolean ready;

    public BlurRenderer(Context context, Bitmap source, BlurOptions options, boolean ready) {
        this.context = context;
        this.source = source;
        this.options = options;
        this.ready = ready;
    }

    public Bitmap render() {
        return PictureBlurActivity.blur(source, options.radius);
    }

    public void into(ImageView imageView) {
        if (!ready) return;
        imageView.setImageBitmap(render());
    }
}
