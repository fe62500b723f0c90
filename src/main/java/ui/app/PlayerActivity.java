/*
 * Plays a stream URL from the launching intent, with two control panels laid over the video.
 * onCreate builds both panels and adds them at the left and right centre of the root. Tapping the
 * video shows or hides both together. Each panel is a column of five texts built by panel. Every
 * text gets a listener holding its index and all five texts, so a handler can run its action and
 * mark the chosen control. Playback pauses when the activity pauses.
 */
package ui.app;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.R;

/**
 * Plays the stream of extra "url" (live channels, video search results) in a VideoView. Two side
 * panels (CustomDrawerPopupView, CustomDrawerPopupView1) hold five play controls each.
 */
public class PlayerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public FrameLayout root;
    public VideoView videoView;
    /**
     * Attached to the video view. The panels' show and hide controls drive it directly.
     */
    public MediaController controller;
    public CustomDrawerPopupView drawer;
    public CustomDrawerPopupView1 drawer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        videoView = findViewById(R.id.videoView);
        String name = getIntent().getStringExtra("name");
        // A missing name gives an empty title rather than null text.
        toolbar.setTitle(name == null ? "" : name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        controller = new MediaController(this);
        videoView.setMediaController(controller);
        drawer = new CustomDrawerPopupView(this);
        drawer1 = new CustomDrawerPopupView1(this);
        root.addView(drawer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        root.addView(drawer1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        videoView.setOnClickListener(v -> {
            // Both panels follow the left one's state. After the left panel is closed, a tap shows
            // both. After only the right one is closed, a tap hides both.
            int visibility = drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            drawer.setVisibility(visibility);
            drawer1.setVisibility(visibility);
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded, and the tap and panel controls still work on the empty
        // view.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            // Playback starts by itself once preparation finishes.
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
    }

    @Override
    protected void onPause() {
        // Paused before super, so playback stops as the screen leaves. Nothing in this class
        // resumes it on return.
        videoView.pause();
        super.onPause();
    }

    /** Marks the chosen control among the panel's five texts. */
    static void mark(View chosen, TextView... texts) {
        // The chosen view turns yellow and the rest white; the match is by identity.
        for (TextView text : texts) text.setTextColor(text == chosen ? Color.YELLOW : Color.WHITE);
    }

    static LinearLayout panel(Context context, int... labels) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // A semi-transparent black background behind the texts.
        panel.setBackgroundColor(0x99000000);
        for (int label : labels) {
            TextView text = new TextView(context);
            // Labels are string resource ids. Their order fixes each child's index, which the
            // listeners rely on.
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setPadding(24, 16, 24, 16);
            panel.addView(text);
        }
        return panel;
    }

    /** Left panel: show controls, hide controls, restart, play/pause, close. */
    public static class CustomDrawerPopupView extends FrameLayout {
        public final PlayerActivity activity;

        public CustomDrawerPopupView(PlayerActivity activity) {
            // Side 0 selects the left panel's listener type.
            this(activity, 0);
        }

        CustomDrawerPopupView(PlayerActivity activity, int side) {
            super(activity);
            this.activity = activity;
            LinearLayout panel = panel(activity, R.string.player_show, R.string.player_hide, R.string.player_reset, R.string.player_toggle, R.string.player_close);
            addView(panel);
            TextView[] t = new TextView[5];
            // Children come back in the order panel added them, matching the label order.
            for (int i = 0; i < 5; i++) t[i] = (TextView) panel.getChildAt(i);
            // i is the control's index. side picks the listener type. The cast only runs with side
            // 1, which only CustomDrawerPopupView1 passes.
            for (int i = 0; i < 5; i++) t[i].setOnClickListener(side == 0
                    ? new CustomDrawerClickListener(this, t[0], t[1], t[2], t[3], t[4], i)
                    : new CustomDrawerSecondClickListener((CustomDrawerPopupView1) this, t[0], t[1], t[2], t[3], t[4], i));
        }

        public static void onShowClick(CustomDrawerPopupView popup, TextView a, TextView b, TextView c, TextView d, TextView e, View v) {
            mark(v, a, b, c, d, e);
            popup.activity.controller.show();
        }

        public static void onHideClick(CustomDrawerPopupView popup, TextView a, TextView b, TextView c, TextView d, TextView e, View v) {
            mark(v, a, b, c, d, e);
            popup.activity.controller.hide();
        }

        public static void onResetClick(CustomDrawerPopupView popup, TextView a, TextView b, TextView c, TextView d, TextView e, View v) {
            mark(v, a, b, c, d, e);
            // Rewinds to the start and plays, whether it was playing or paused.
            popup.activity.videoView.seekTo(0);
            popup.activity.videoView.start();
        }

        public static void onToggleClick(CustomDrawerPopupView popup, TextView a, TextView b, TextView c, TextView d, TextView e, View v) {
            mark(v, a, b, c, d, e);
            if (popup.activity.videoView.isPlaying()) popup.activity.videoView.pause();
            else popup.activity.videoView.start();
        }

        public static void onCloseClick(CustomDrawerPopupView popup, TextView a, TextView b, TextView c, TextView d, TextView e, View v) {
            mark(v, a, b, c, d, e);
            // Hides only this panel; a tap on the video can bring it back.
            popup.setVisibility(View.GONE);
        }
    }

    /** Right panel: the same five controls, through its own click listener. */
    public static class CustomDrawerPopupView1 extends CustomDrawerPopupView {
        public CustomDrawerPopupView1(PlayerActivity activity) {
            // Side 1 makes the shared constructor attach CustomDrawerSecondClickListener to all
            // five texts.
            super(activity, 1);
        }
    }
}
