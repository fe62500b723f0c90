/*
 * Searches songs by keyword over HTTP, lists them in a grid, and plays a chosen one in a dialog
 * with lyrics and a seek bar. The static getters and setters let the callback classes read and
 * replace this screen's private maps and reach its player, handler and dialog views. One
 * MediaPlayer and one progress Runnable serve every dialog opened during the screen's life. The
 * dialog's views are stored in fields each time a song opens, so they always refer to the latest
 * dialog. onDestroy ends pending progress updates and releases the player.
 */
package ui.app;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import me.wcy.lrcview.LrcView;
import ztku.cc.databinding.ActivityMusicBinding;

/**
 * 音乐搜索器: a keyword gives a grid of songs; a song opens the player dialog, which plays it with
 * its lyrics and a seek bar. Closing the dialog stops the song.
 */
public class MusicActivity extends AppCompatActivity {
    ActivityMusicBinding binding;
    ViewGroup root;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * These three start empty rather than null and are replaced whole through the setters, not
     * filled in place here.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private HashMap<String, Object> musicInfo = new HashMap<>();
    /**
     * Created with the screen and released only in onDestroy; it is stopped, never released, when
     * a dialog closes, so it can be reused for the next song.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so posted progress updates run on the UI thread where the seek bar
     * lives.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is removed from both the handler and progressView, so no queued run
     * survives wherever it was posted.
     */
    private final Runnable progressUpdater = new ProgressUpdater(this, 1);
    /**
     * Null until the first song is opened, so dismissDialog checks progressView for null.
     */
    private SeekBar seekBar;
    private LrcView lrcView;
    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        root = binding.root;
        rv = binding.rv;
        textInputLayout = binding.textInputLayout;
        textInputEditText = binding.textInputEditText;
        binding.root.setEnableLoadMore(false);
        ToolScreen.setUp(this, R.string.online_music);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 17));
        binding.fab.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void onDestroy() {
        // Pending updates are removed before release so none runs after the player is gone.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    private void onSearchClick(View view) {
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this,
                "https://tools.example/music/search?key=" + Uri.encode(ToolScreen.text(textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new MusicLoadCallback(this);
        request.execute();
    }

    public static HashMap<String, Object> getDataMap(MusicActivity activity) {
        return activity.dataMap;
    }

    public static void setDataMap(MusicActivity activity, HashMap<String, Object> map) {
        activity.dataMap = map;
    }

    public static ArrayList<HashMap<String, Object>> getDataList(MusicActivity activity) {
        return activity.dataList;
    }

    public static void setDataList(MusicActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.dataList = list;
    }

    public static HashMap<String, Object> getMusicInfo(MusicActivity activity) {
        return activity.musicInfo;
    }

    public static void setMusicInfo(MusicActivity activity, HashMap<String, Object> map) {
        activity.musicInfo = map;
    }

    public static MediaPlayer getMediaPlayer(MusicActivity activity) {
        return activity.mediaPlayer;
    }

    public static SeekBar getSeekBar(MusicActivity activity) {
        return activity.seekBar;
    }

    public static LrcView getLrcView(MusicActivity activity) {
        return activity.lrcView;
    }

    public static View getProgressView(MusicActivity activity) {
        return activity.progressView;
    }

    public static Runnable getProgressUpdater(MusicActivity activity) {
        return activity.progressUpdater;
    }

    public static Handler getHandler(MusicActivity activity) {
        return activity.handler;
    }

    public static void onPlayClick(MusicActivity activity, View view) {
        activity.mediaPlayer.start();
    }

    public static void onStopClick(MusicActivity activity, View view) {
        // Pauses only while playing; a paused player keeps its position, so play resumes from
        // there.
        if (activity.mediaPlayer.isPlaying()) activity.mediaPlayer.pause();
    }

    /**
     * Song cells (music_item): name and artist; a cell opens the player. The adapter keeps the
     * list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        /**
         * The same list object the caller passed in, not a copy; the size and rows are read
         * straight from it.
         */
        ArrayList<HashMap<String, Object>> _data;
        /**
         * Captures the outer screen so the static helpers, which get only the adapter, can reach
         * its fields.
         */
        MusicActivity activity = MusicActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView name = holder.itemView.findViewById(R.id.textview1);
            TextView artist = holder.itemView.findViewById(R.id.textview2);
            HashMap<String, Object> row = _data.get(position);
            // String.valueOf turns a missing key into the text "null" rather than throwing.
            name.setText(String.valueOf(row.get("name")));
            artist.setText(String.valueOf(row.get("artist")));
            // The row is kept as the name view's tag so handleItemClick can read its rid; the
            // listener is set on every bind, so a recycled cell always carries its current row.
            name.setTag(row);
            holder.itemView.findViewById(R.id.cardview1).setOnClickListener(new DialogButtonListener(this, name, artist, 1));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        // Builds the player dialog for the song of the cell and asks for its link and lyrics; the
        // dialog shows once the player is prepared (PreparedListener)
        public static void handleItemClick(Recyclerview1Adapter adapter, TextView name, TextView artist, View view) {
            MusicActivity activity = adapter.activity;
            // A row without "rid" yields the text "null", which is still sent in both requests.
            String rid = String.valueOf(((HashMap<?, ?>) name.getTag()).get("rid"));
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View inflate = View.inflate(activity, R.layout.dialog_music, null);
            dialog.setView(inflate);
            dialog.setTitle(name.getText() + " - " + artist.getText());
            // These assignments overwrite the views of any earlier dialog; progressView and
            // seekBar end up as the same view.
            activity.lrcView = inflate.findViewById(R.id.lrc);
            activity.seekBar = inflate.findViewById(R.id.seekbar1);
            activity.progressView = activity.seekBar;
            inflate.findViewById(R.id.play).setOnClickListener(new MusicClickListener(activity, 0));
            inflate.findViewById(R.id.stop).setOnClickListener(new MusicClickListener(activity, 1));
            inflate.findViewById(R.id.close).setOnClickListener(new app.ui.activity.DialogClickListener(dialog, 7));
            // Runs dismissDialog however the dialog closes: the close button, back, or a touch
            // outside.
            dialog.setOnDismissListener(new DismissListener(0, adapter));
            AppUtils.hideKeyboardAndShowLoading(activity);
            // The link and lyric requests run side by side and may answer in either order. Only
            // the link handler gets the dialog; the lyric handler reaches lrcView through the
            // adapter's activity.
            HttpRequest play = HttpRequest.create(activity, "https://tools.example/music/url?rid=" + Uri.encode(rid));
            play.addHeader("Charset", "UTF-8");
            play.callback = new MusicPlayResponseHandler(new MusicRequestState(adapter, dialog));
            play.execute();
            HttpRequest lyric = HttpRequest.create(activity, "https://tools.example/music/lrc?rid=" + Uri.encode(rid));
            lyric.addHeader("Charset", "UTF-8");
            lyric.callback = new LyricsResponseHandler(adapter);
            lyric.execute();
        }

        // The player dialog closed: the song stops and the progress updates end
        public static void dismissDialog(Recyclerview1Adapter adapter, DialogInterface dialog) {
            MusicActivity activity = adapter.activity;
            activity.handler.removeCallbacks(activity.progressUpdater);
            if (activity.progressView != null) activity.progressView.removeCallbacks(activity.progressUpdater);
            // Only a playing song is stopped; a paused player is left as it is.
            if (activity.mediaPlayer.isPlaying()) activity.mediaPlayer.stop();
        }

        // The close button of the player dialog
        public static void onDialogClick7(AlertDialog dialog, View view) {
            // dismiss() also triggers the dismiss listener, so the close button ends playback the
            // same way.
            dialog.dismiss();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
