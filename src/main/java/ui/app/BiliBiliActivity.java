/*
 * Fetches the cover picture of a video from a typed id or link, and lets the cover be saved or the
 * video opened. onLogin pulls out the id and sends the query with ResponseHandler type 1 as its
 * callback. onDownload writes the drawable in imageView to a timestamped PNG and starts a media
 * scan. The scan callback, type 2, ends in onMediaScanned. That method broadcasts a scan intent
 * and shows the saved alert on the UI thread. onOpenVideo prefers a link found in the text and
 * otherwise builds a video page from the id.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * B站封面提取: a video id or link gives the cover picture (ResponseHandler type 1); the cover can
 * be saved and the video opened.
 */
public class BiliBiliActivity extends AppCompatActivity {
    /**
     * This matches "BV" followed by letters and digits. Only the first match in the text is used.
     */
    private static final Pattern BV = Pattern.compile("BV[0-9A-Za-z]+");
    ViewGroup root;
    View card;
    View button3;
    ImageView imageView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilibili);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        button3 = findViewById(R.id.button3);
        imageView = findViewById(R.id.imageView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.bilibili);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 2));
        findViewById(R.id.fab).setOnClickListener(new BiliBiliClickListener(this, 0));
        findViewById(R.id.save).setOnClickListener(new BiliBiliClickListener(this, 1));
        button3.setOnClickListener(new BiliBiliClickListener(this, 2));
    }

    // The BV id in the typed text, else the text itself
    private static String videoId(BiliBiliActivity activity) {
        String text = ToolScreen.text(activity.textInputEditText).trim();
        Matcher m = BV.matcher(text);
        // For "see .../video/BV1ab2Cd?p=1" the match stops at "?" and returns "BV1ab2Cd". Text
        // without a BV id is returned whole, after trimming.
        return m.find() ? m.group() : text;
    }

    // The query
    public static void onLogin(BiliBiliActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        // Uri.encode keeps spaces or "?" in fallback text from breaking the query string.
        HttpRequest request = HttpRequest.create(activity, "https://tools.example/bilibili?bv=" + Uri.encode(videoId(activity)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(1, activity);
        request.execute();
    }

    // Saves the cover shown under /<app_name>/B站封面/
    public static void onDownload(BiliBiliActivity activity, View view) {
        // If no cover has been shown yet, the method does nothing and shows no loading dialog.
        if (activity.imageView.getDrawable() == null) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        Bitmap bitmap = ToolScreen.bitmapOf(activity.imageView.getDrawable());
        // The timestamp runs to milliseconds, so repeated saves get different file names.
        String name = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        String path = AppUtils.saveBitmap(bitmap, "/" + activity.getString(R.string.app_name) + "/B站封面/", name);
        if (path != null) {
            MediaScannerConnection.scanFile(activity, new String[] {path}, null, new MediaScanCallback(activity, path, 2));
        } else {
            // If the save fails, no scan runs and no scan callback follows, so the loading dialog
            // is dismissed here.
            AppUtils.loadingDialog.dismiss();
        }
    }

    public static void onOpenVideo(BiliBiliActivity activity, View view) {
        String link = WebPictureActivity.getUrl(ToolScreen.text(activity.textInputEditText));
        // If no link is found in the text, the video page is built from the extracted id.
        ToolScreen.open(activity, link.isEmpty() ? "https://www.bilibili.com/video/" + videoId(activity) : link);
    }

    public static void onMediaScanned(BiliBiliActivity activity, String path, String scannedPath, Uri uri) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        activity.sendBroadcast(intent);
        // This method may run off the main thread, so the alert is posted to the UI thread.
        activity.runOnUiThread(() -> ToolScreen.savedAlert(activity, path));
    }
}
