/*
 * Searches the web for pictures like the one the user picks. onActivityResult takes the picked
 * path, shows the picture and uploads it; ResponseHandler 15 handles the reply, and searchImage
 * shows the uploaded URL and opens the search page for it in the AgentWeb view inside root. A long
 * press on a picture in that page opens a preview dialog. Its save button runs onConfirmClick,
 * which downloads the picture on a background thread, saves it and starts a media scan;
 * onImageScanned shows the saved alert for a path and uri.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.http.HttpRequest;
import app.main.R;
import app.ui.activity.DialogClickListener;
import app.ui.activity.MediaScanListener;
import app.utils.AppUtils;

/**
 * 以图搜图: the picked picture is uploaded; the search page for its URL loads in the embedded web
 * view (ResponseHandler 15). A long press on a result picture offers to save it.
 */
public class SearchImageActivity extends AppCompatActivity {
    public static final String UPLOAD_URL = "https://tools.example/upload";
    public Toolbar toolbar;
    public LinearLayout root;
    public ImageView img;
    public MaterialButton button1;
    public MaterialButton button2;
    /**
     * Null until a picture is picked; the second button checks it before searching again.
     */
    public String imagePath;
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        img = findViewById(R.id.img);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        PictureTools.toolbar(this, toolbar, R.string.picture_search);
        // The web view fills root and starts blank, so nothing loads until searchImage gives it a
        // URL.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .createAgentWeb()
                .go("about:blank");
        WebView webView = agentWeb.getWebCreator().getWebView();
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult hit = webView.getHitTestResult();
            // Only image hits open the save dialog, and getExtra then holds the picture's URL;
            // returning false for other hits leaves the long press to the web view's own handling.
            if (hit != null && (hit.getType() == WebView.HitTestResult.IMAGE_TYPE || hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                showSaveDialog(hit.getExtra());
                return true;
            }
            return false;
        });
        button1.setOnClickListener(new SearchImageClickListener(this, 0));
        button2.setOnClickListener(new SearchImageClickListener(this, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is read before the request code is checked; a cancelled pick or another request
        // leaves imagePath and the shown picture as they were.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            imagePath = path;
            img.setImageBitmap(PictureTools.decode(path));
            upload();
        }
    }

    private void upload() {
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, UPLOAD_URL);
        // The picture is sent as a multipart file under the part name "image".
        request.addPart(imagePath, "image");
        request.callback = new ResponseHandler(15, this);
        request.execute();
    }

    public static AgentWeb getAgentWeb(SearchImageActivity act) {
        return act.agentWeb;
    }

    /** Pick a picture (then upload and search). */
    public static void onFirstButtonClick(SearchImageActivity act, View view) {
        PictureTools.pick(act, PictureTools.REQ_PICK, "image/*");
    }

    /** Search again with the picked picture. */
    public static void onSecondButtonClick(SearchImageActivity act, View view) {
        if (act.imagePath == null) {
            PictureTools.noPicture(act);
            return;
        }
        // Re-uploads the same file, so it runs ResponseHandler 15 again instead of reusing the
        // earlier URL.
        act.upload();
    }

    /** Shows url in imageView and loads its search page. */
    public static void searchImage(SearchImageActivity act, ImageView imageView, String url) {
        Glide.with(act).load(url).into(imageView);
        app.utils.Helpers.beginDelayedTransition(act.root);
        act.root.setVisibility(View.VISIBLE);
        // The uploaded URL is appended to the query as it stands, without encoding.
        getAgentWeb(act).getWebCreator().getWebView()
                .loadUrl("https://pic.sogou.com/pic/ris_searchList.jsp?statref=pic_index_common&keyword=" + url);
    }

    private void showSaveDialog(String url) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        dialog.setTitle(R.string.search_image_save);
        View view = View.inflate(this, R.layout.dialog_image_preview, null);
        dialog.setView(view);
        ImageView preview = view.findViewById(R.id.img);
        Glide.with(this).load(url).into(preview);
        // The confirm listener carries the dialog, the preview and the URL through to
        // onConfirmClick.
        view.findViewById(R.id.ensure).setOnClickListener(new DialogConfirmListener(this, dialog, preview, url));
        view.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(dialog, 13));
        dialog.show();
    }

    /** Save of the preview dialog: downloads the picture and saves it under /<app_name>/以图搜图/. */
    public static void onConfirmClick(SearchImageActivity act, AlertDialog dialog, ImageView imageView, String url, View view) {
        dialog.dismiss();
        AppUtils.hideKeyboardAndShowLoading(act);
        // Glide's submit().get() blocks until the picture arrives, so the download and the file
        // write run on a new thread; the view and dialog calls go back to the UI thread through
        // runOnUiThread.
        new Thread(() -> {
            String path = null;
            try {
                Bitmap bitmap = Glide.with(act.getApplicationContext()).asBitmap().load(url).submit().get();
                // The file name carries the time down to the millisecond, so two saves in the same
                // second still get different files.
                path = AppUtils.saveBitmap(bitmap, "/" + act.getString(R.string.app_name) + "/以图搜图/",
                        "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a variable that is never reassigned, because the lambda passed to
            // runOnUiThread can only capture effectively final locals and path is assigned in the
            // try.
            String saved = path;
            act.runOnUiThread(() -> {
                if (saved == null) {
                    AppUtils.loadingDialog.dismiss();
                    PictureTools.noPicture(act);
                } else {
                    // The scan adds the new file to the media store; the loading dialog stays open
                    // on this path, while the failure path closes it right away.
                    MediaScannerConnection.scanFile(act, new String[]{saved}, null, new MediaScanListener(3, act));
                }
            });
        }).start();
    }

    public static void onDialogClick13(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onImageScanned(SearchImageActivity act, String path, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }
}
