/*
 * Sends a pasted share link, URL-encoded, to the video endpoint and hands the response to a
 * ResponseHandler built with type 3 and this activity. The parsed result is kept in dataMap, which
 * is swapped through getDataMap and setDataMap. From that map, "cover" is fetched as a bitmap into
 * a SaveBitmapTask and "playAddr" is shared as text. Six buttons route through
 * DeWatermarkClickListener codes 0 to 5, and the AgentWeb in web is the player, which starts
 * blank.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.just.agentweb.AgentWeb;
import java.util.HashMap;

/**
 * 短视频解析/去水印: a share link gives the clean video (ResponseHandler type 3), played in the
 * web view; its cover can be saved and the video link shared.
 */
public class DeWatermarkActivity extends AppCompatActivity {
    ViewGroup root;
    ViewGroup web;
    View linear1;
    View linear2;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * The map starts empty, so save and share do nothing until a response has stored "cover" and
     * "playAddr".
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    private AgentWeb agentWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_watermark);
        root = findViewById(R.id.root);
        web = findViewById(R.id.web);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.video_clear);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .go("about:blank");
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 4));
        findViewById(R.id.paste).setOnClickListener(new DeWatermarkClickListener(this, 0));
        findViewById(R.id.fab).setOnClickListener(new DeWatermarkClickListener(this, 1));
        findViewById(R.id.save).setOnClickListener(new DeWatermarkClickListener(this, 2));
        findViewById(R.id.share).setOnClickListener(new DeWatermarkClickListener(this, 3));
        findViewById(R.id.reset).setOnClickListener(new DeWatermarkClickListener(this, 4));
        findViewById(R.id.help).setOnClickListener(new DeWatermarkClickListener(this, 5));
    }

    public static HashMap<String, Object> getDataMap(DeWatermarkActivity activity) {
        return activity.dataMap;
    }

    public static void setDataMap(DeWatermarkActivity activity, HashMap<String, Object> map) {
        activity.dataMap = map;
    }

    public static AgentWeb getAgentWeb(DeWatermarkActivity activity) {
        return activity.agentWeb;
    }

    // Pastes the clipboard text into the input
    public static void selectImage(DeWatermarkActivity activity, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        // getPrimaryClip is null when the clipboard is empty; only the first item is pasted, and
        // coerceToText turns a URI or intent item into text.
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            activity.textInputEditText.setText(clip.getItemAt(0).coerceToText(activity));
        }
    }

    // Parses the link
    public static void removeWatermark(DeWatermarkActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/video?url=" + Uri.encode(ToolScreen.link(activity.textInputEditText)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(3, activity);
        request.execute();
    }

    // Saves the cover (DispatchTask case 10 writes it, MediaScanCallback2 case 0 tells)
    public static void saveImage(DeWatermarkActivity activity, View view) {
        Object cover = activity.dataMap.get("cover");
        if (cover == null) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        // The loading dialog is shown first; String.valueOf accepts whatever object the response
        // stored, and SaveBitmapTask with code 0 receives the bitmap.
        Glide.with(activity).asBitmap().load(String.valueOf(cover)).into(new SaveBitmapTask(activity, view, 0));
    }

    public static void shareImage(DeWatermarkActivity activity, View view) {
        Object playAddr = activity.dataMap.get("playAddr");
        // Surrounding whitespace is trimmed off the address before it is shared.
        if (playAddr != null) ToolScreen.share(activity, String.valueOf(playAddr).trim());
    }

    public static void resetImage(DeWatermarkActivity activity, View view) {
        activity.textInputEditText.setText("");
        activity.agentWeb.getWebCreator().getWebView().loadUrl("about:blank");
        // dataMap is not cleared, so save and share still act on the previous result after a
        // reset.
        ToolScreen.hide(activity.root, activity.web, activity.linear1, activity.linear2);
    }

    public static void showHelp(DeWatermarkActivity activity, View view) {
        // A null button listener means the close button simply dismisses the dialog.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.video_clear)
                .setMessage(R.string.video_clear_help)
                .setPositiveButton(R.string.close, null)
                .show();
    }
}
