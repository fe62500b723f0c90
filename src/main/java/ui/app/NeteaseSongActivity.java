/*
 * Takes a song link or id, asks an HTTP service for its mp3 link, and offers to copy or download
 * that link. The text shown in textView is the only source for copying, opening and downloading.
 * The stored answer is held in songMap and reached by other classes through the static getter and
 * setter.
 */
package ui.app;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.HashMap;
import ztku.cc.databinding.ActivityNeteaseSongBinding;

/**
 * 网易云音乐解析: a song link or id gives the mp3 link, which can be copied or downloaded.
 */
public class NeteaseSongActivity extends AppCompatActivity {
    ActivityNeteaseSongBinding binding;
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * Starts empty rather than null and is replaced whole through setSongMap.
     */
    private HashMap<String, Object> songMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNeteaseSongBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        root = binding.root;
        card = binding.card;
        textView = binding.textView;
        textInputLayout = binding.textInputLayout;
        textInputEditText = binding.textInputEditText;
        binding.root.setEnableLoadMore(false);
        ToolScreen.setUp(this, R.string.netease_song);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 18));
        binding.fab.setOnClickListener(new NeteaseSongClickListener(this, 0));
        binding.copy.setOnClickListener(v -> onCopyClick(this, v));
        binding.down.setOnClickListener(v -> onDownClick(this, v));
    }

    public static HashMap<String, Object> getSongMap(NeteaseSongActivity activity) {
        return activity.songMap;
    }

    public static void setSongMap(NeteaseSongActivity activity, HashMap<String, Object> map) {
        activity.songMap = map;
    }

    // Gets the playable link: ResponseHandler type 9 stores the answer and shows "mp3url"
    public static void onPlayClick(NeteaseSongActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/netease?id=" + Uri.encode(ToolScreen.link(activity.textInputEditText)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(9, activity);
        request.execute();
    }

    // No control of this layout leads to the next three; they reach the link like the others do
    public static void onDetailClick(NeteaseSongActivity activity, View view) {
        ToolScreen.open(activity, activity.textView.getText().toString());
    }

    public static void onCommentClick(NeteaseSongActivity activity, View view) {
        onCopyClick(activity, view);
    }

    public static void onFavoriteClick(NeteaseSongActivity activity, View view) {
        onDownClick(activity, view);
    }

    private static void onCopyClick(NeteaseSongActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    // Downloads the mp3 into Downloads through the system download manager
    private static void onDownClick(NeteaseSongActivity activity, View view) {
        // Trimmed text that is empty means no link has been shown yet, so the method returns
        // without a message.
        String url = activity.textView.getText().toString().trim();
        if (url.isEmpty()) return;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays after the download completes, so the user can open the
        // file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the link's last path segment, so ".../abc.mp3" saves as "abc.mp3"; a
        // link without a path gives the name "null".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(uri.getLastPathSegment()));
        ((DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued; completion is left to the download
        // manager.
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
    }
}
