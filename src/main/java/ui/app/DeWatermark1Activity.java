/*
 * Takes a link out of pasted share text, loads it in the hidden KWebView, and uses a
 * DeWatermarkPathConsumer set as its sourceListener to receive the page source. checkSource finds
 * the video address in that source, rewrites it, follows one redirect on a worker thread and
 * passes the final address to PictureBlurCallback.showResult. link keeps the page address, whose
 * host decides how the address is rewritten. path keeps the clean address used by save and share,
 * and is reached from outside through setPath and getUrl. The AgentWeb inside web is the visible
 * player and is reset to about:blank.
 */
package ui.app;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.just.agentweb.AgentWeb;
import java.net.HttpURLConnection;
import java.net.URL;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import ztku.cc.ui.app.widget.KWebView;

/**
 * 抖音/快手去水印: the share page is loaded in a hidden KWebView; its source gives the video's
 * address, which is freed of the watermark, followed one redirect and played in the web view.
 */
public class DeWatermark1Activity extends AppCompatActivity {
    ViewGroup root;
    ViewGroup web;
    View linear1;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    KWebView kweb;
    private AgentWeb agentWeb;
    /**
     * Both fields start as empty strings, so save and share do nothing until setPath stores an
     * address.
     */
    private String link = "";
    private String path = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_watermark1);
        root = findViewById(R.id.root);
        web = findViewById(R.id.web);
        linear1 = findViewById(R.id.linear1);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        kweb = findViewById(R.id.kweb);
        ToolScreen.setUp(this, R.string.image_clear);
        // AgentWeb fills the web container and starts on a blank page, so nothing plays before a
        // result arrives.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .go("about:blank");
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 3));
        findViewById(R.id.save).setOnClickListener(new DeWatermark1ClickListener(this, 0));
        findViewById(R.id.share).setOnClickListener(new DeWatermark1ClickListener(this, 1));
        findViewById(R.id.fab).setOnClickListener(new DeWatermark1ClickListener(this, 2));
        findViewById(R.id.reset).setOnClickListener(new DeWatermark1ClickListener(this, 3));
    }

    // The query: the link in the share text is loaded in the hidden KWebView
    public static void onPickClick(DeWatermark1Activity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        activity.link = WebPictureActivity.getUrl(ToolScreen.text(activity.textInputEditText));
        // An empty result from getUrl means the text held no link; the error is shown on the input
        // layout and nothing is loaded.
        if (activity.link.isEmpty()) {
            activity.textInputLayout.setError(activity.getString(R.string.url_empty_error));
            activity.textInputLayout.setErrorEnabled(true);
            return;
        }
        AppUtils.hideKeyboardAndShowLoading(activity);
        // The listener is attached before loadUrl so that the source of this page reaches
        // checkSource.
        activity.kweb.sourceListener = new DeWatermarkPathConsumer(activity);
        activity.kweb.loadUrl(activity.link);
    }

    // Downloads the clean video through the system download manager
    public static void onSaveClick(DeWatermark1Activity activity, View view) {
        // There is nothing to download until a clean address has been stored.
        if (activity.path.isEmpty()) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.path));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The current time in milliseconds makes each file name unique, so repeated saves to the
        // public Downloads folder do not overwrite each other.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "video-" + System.currentTimeMillis() + ".mp4");
        ((DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void onShareClick(DeWatermark1Activity activity, View view) {
        if (!activity.path.isEmpty()) ToolScreen.share(activity, activity.path);
    }

    public static void onResetClick(DeWatermark1Activity activity, View view) {
        activity.textInputEditText.setText("");
        activity.textInputLayout.setHelperText(null);
        activity.path = "";
        // Reset blanks the player and hides the result views but leaves link unchanged; only path
        // is emptied.
        activity.agentWeb.getWebCreator().getWebView().loadUrl("about:blank");
        ToolScreen.hide(activity.root, activity.web, activity.linear1);
    }

    // The page the hidden view loaded, as received
    public static void showPath(DeWatermark1Activity activity, String url) {
        activity.textInputLayout.setHelperText(url);
    }

    /**
     * The page's source: the first video with a src. Its address loses the watermark ("playwm" to
     * "play") or gets its scheme, then one redirect is followed off the UI thread and the result
     * shown. False while the page has no such video yet, so the source is asked for again.
     */
    public static boolean checkSource(DeWatermark1Activity activity, String html) {
        String src = null;
        // Only the first video element with a non-empty src is used, and any later ones are
        // ignored.
        for (Element video : Jsoup.parse(html).getElementsByTag("video")) {
            if (video.hasAttr("src") && !video.attr("src").isEmpty()) {
                src = video.attr("src");
                break;
            }
        }
        // Returning false tells the caller that the page has no usable video yet.
        if (src == null) return false;
        // String.valueOf turns a null host into the text "null", so contains() below never throws.
        String host = String.valueOf(Uri.parse(activity.link).getHost());
        String url;
        if (src.contains("playwm") || host.contains("douyin")) {
            url = src.replace("playwm", "play");
        } else if (src.startsWith("//")) {
            url = "http:" + src;
        } else {
            url = src;
        }
        // The network call runs on its own thread because Android forbids network access on the
        // main thread; the result is posted back with runOnUiThread to touch the views.
        new Thread(() -> {
            String real = resolveRedirect(url);
            activity.runOnUiThread(() -> {
                // An empty string is how resolveRedirect reports failure, so the loading dialog is
                // closed and an error alert is shown instead.
                if (real.isEmpty()) {
                    AppUtils.loadingDialog.dismiss();
                    ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(activity);
                    dialog.setTitle(R.string.image_clear);
                    dialog.setMessage(activity.getString(R.string.video_not_found));
                    dialog.setColor(activity.getResources().getColor(R.color.error_color));
                    dialog.show();
                } else {
                    PictureBlurCallback.showResult(real, new PictureBlurCallback(activity, 0));
                }
            });
        }).start();
        // true is returned as soon as the thread starts, before the redirect is resolved.
        return true;
    }

    // The address one redirect leads to, the address itself when there is none, "" on failure
    private static String resolveRedirect(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Automatic redirects are switched off so the first hop's Location header can be read;
            // only one hop is ever followed.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // Location is resolved against the request URL, so a relative "/v/a.mp4" becomes
            // absolute on the same host; a 3xx without Location, or any other code, returns url
            // unchanged.
            if (code >= 300 && code < 400 && location != null) return new URL(new URL(url), location).toString();
            return url;
        } catch (Exception e) {
            // Any failure, including a timeout after 15 seconds of connecting or reading, yields
            // "".
            return "";
        }
    }

    public static void setPath(DeWatermark1Activity activity, String path) {
        activity.path = path;
    }

    /**
     * Despite its name, this returns path, the clean video address, and not link.
     */
    public static String getUrl(DeWatermark1Activity activity) {
        return activity.path;
    }

    public static AgentWeb getWebContainer(DeWatermark1Activity activity) {
        return activity.agentWeb;
    }
}
