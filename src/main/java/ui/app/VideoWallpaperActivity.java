/*
 * Lets the user pick a video and a sound setting for the live wallpaper. The video URI and the
 * sound flag are stored in the "video_wallpaper" preferences, which VideoWallpaperService reads
 * when its surface is created. The set button opens the system live-wallpaper screen for that
 * service, and only once a URI has been stored. Selection runs through ACTION_GET_CONTENT and
 * comes back in onActivityResult under REQ_VIDEO.
 */
package ui.app;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.main.R;

/** 视频动态壁纸: pick a video, choose sound on/off, set it as the live wallpaper (VideoWallpaperService). */
public class VideoWallpaperActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker launched from button1 to its result in onActivityResult.
     */
    public static final int REQ_VIDEO = 101;
    public Toolbar toolbar;
    public TextView textView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButtonToggleGroup toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wallpaper);
        toolbar = findViewById(R.id.toolbar);
        textView = findViewById(R.id.textView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        toggle = findViewById(R.id.toggle);
        toolbar.setTitle(getString(R.string.dynamicWallpaper));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The toggle is set from the stored flag before the listener is attached, so this initial
        // check does not write the preference back.
        toggle.check(prefs(this).getBoolean("sound", false) ? R.id.btnSoundOn : R.id.btnSoundOff);
        toggle.addOnButtonCheckedListener(new ToggleCheckedListener(this, 4));
        // Shows the stored URI, or nothing when no video has been picked yet.
        textView.setText(prefs(this).getString("uri", ""));
        button1.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQ_VIDEO);
        });
        button2.setOnClickListener(v -> setWallpaper());
    }

    /**
     * Single place that names the preferences file. VideoWallpaperService calls it too, so both
     * sides read the same "uri" and "sound" keys.
     */
    public static SharedPreferences prefs(android.content.Context context) {
        return context.getSharedPreferences("video_wallpaper", MODE_PRIVATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing intent or a result with no data leaves the stored URI
        // unchanged.
        if (requestCode == REQ_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // Keeps read access to the URI past this activity, so the wallpaper service can
                // open it later. A provider that grants no persistable permission makes this
                // throw, and the URI is stored anyway.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
            }
            prefs(this).edit().putString("uri", uri.toString()).apply();
            textView.setText(uri.toString());
        }
    }

    private void setWallpaper() {
        // With no stored URI, the prompt replaces the text and the system chooser is not opened.
        if (prefs(this).getString("uri", "").isEmpty()) {
            textView.setText(R.string.video_pick_first);
            return;
        }
        // Opens the system preview for VideoWallpaperService, where the user confirms applying it
        // as the live wallpaper.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoWallpaperService.class));
        startActivity(intent);
    }

    /** Sound on or off for the wallpaper's video. */
    public static void handleButtonChecked(VideoWallpaperActivity act, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Only checked events are written, because the group also reports the button that is being
        // unchecked. Checking btnSoundOn stores true and any other button stores false.
        if (isChecked) prefs(act).edit().putBoolean("sound", checkedId == R.id.btnSoundOn).apply();
    }
}
