/*
 * Lets the user pick a GIF, preview it with play and stop, and split it into frames through
 * GifSplitTask. The path from the picker is the state that all the actions share. Play and stop
 * act only on the animation already shown, while splitting needs the stored path and hands its
 * base name to the task. The pick, play and stop actions are reached through GifClickListener
 * indexes that dispatch to the static handlers.
 */
package ui.app;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.io.File;

import app.main.R;
import app.utils.AppUtils;

/** GIF图片分解: pick a GIF, preview it (play/stop), split it into PNG frames under /<app_name>/Gif分解/<name>/. */
public class GifActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * Set only by a successful pick; split shows the "no picture" notice while it is null.
     */
    private String gifPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        PictureTools.toolbar(this, toolbar, R.string.gif);
        button1.setOnClickListener(new GifClickListener(this, 2));
        button2.setOnClickListener(new GifClickListener(this, 0));
        button3.setOnClickListener(new GifClickListener(this, 1));
        button4.setOnClickListener(v -> split());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        // A path is accepted only for the pick request code; other results leave the current GIF
        // in place.
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            gifPath = path;
            // Loading with asGif produces an animated drawable, which is what the play and stop
            // handlers look for.
            Glide.with(this).asGif().load(new File(path)).into(img);
        }
    }

    private void split() {
        if (gifPath == null) {
            PictureTools.noPicture(this);
            return;
        }
        // The loading dialog is shown before the task starts; the task receives the activity twice
        // and the base name.
        AppUtils.hideKeyboardAndShowLoading(this);
        String name = new File(gifPath).getName();
        int dot = name.lastIndexOf('.');
        // The base name drops the extension, so "cat.gif" becomes "cat"; a name without a dot at
        // position 1 or later is kept whole.
        new GifSplitTask(this, this, dot > 0 ? name.substring(0, dot) : name).start();
    }

    /**
     * Static accessor, so code outside the class can read the picked path.
     */
    public static String getGifPath(GifActivity act) {
        return act.gifPath;
    }

    public static void onPlayClick(GifActivity act, View view) {
        Drawable drawable = act.img.getDrawable();
        // The instanceof check turns play into a no-op when nothing animatable is loaded yet; stop
        // below does the same.
        if (drawable instanceof Animatable) ((Animatable) drawable).start();
    }

    public static void onStopClick(GifActivity act, View view) {
        Drawable drawable = act.img.getDrawable();
        if (drawable instanceof Animatable) ((Animatable) drawable).stop();
    }

    public static void onPickClick(GifActivity act, View view) {
        PictureTools.pick(act, PictureTools.REQ_PICK, "image/gif");
    }
}
