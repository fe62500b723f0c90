/*
 * Reuses the enhancement screen for colourising by overriding its hooks: a different task index,
 * title, save folder and scan case, with the same pick, process and save flow.
 */
package ui.app;

import android.view.View;

import app.main.R;

/** 黑白图上色: the screen of PictureClarityActivity with the colourise request (PictureProcessTask 1, ResponseHandler 12). */
public class PictureColoringActivity extends PictureClarityActivity {
    @Override
    protected int taskIndex() {
        return 1;
    }

    @Override
    protected int titleRes() {
        return R.string.pic_colorize;
    }

    @Override
    protected String folder() {
        return "黑白图上色";
    }

    @Override
    protected int scanCase() {
        return 8;
    }

    @Override
    protected void wireButtons() {
        // The indices here come in a different order from the parent's 0, 1, 2 and go to this
        // class's own listener type, not to PictureClarityClickListener.
        button1.setOnClickListener(new PictureColoringClickListener(this, 2));
        button2.setOnClickListener(new PictureColoringClickListener(this, 0));
        button3.setOnClickListener(new PictureColoringClickListener(this, 1));
    }

    public static void onStartClick(PictureColoringActivity act, View view) {
        act.process();
    }

    public static void onSaveClick(PictureColoringActivity act, View view) {
        act.save();
    }

    public static void onSelectClick(PictureColoringActivity act, View view) {
        act.pick();
    }
}
