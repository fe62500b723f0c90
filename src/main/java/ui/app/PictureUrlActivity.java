/*
 * Uploads a picked image and shows the direct link the server returns. The picked content is first
 * copied into a cache file, because the upload takes a File. HttpRequest sends it as the part
 * named image, and ResponseHandler with type 13 receives the reply. Share and copy act on whatever
 * textView holds at that moment.
 */
package ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片取直链: a picked image is uploaded and the card shows its direct link (ResponseHandler type
 * 13), which can be shared or copied.
 */
public class PictureUrlActivity extends AppCompatActivity {
    /**
     * Request code for the pick; results with any other code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    ViewGroup root;
    View card1;
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_url);
        root = findViewById(R.id.root);
        card1 = findViewById(R.id.card1);
        textView = findViewById(R.id.textView);
        ToolScreen.setUp(this, R.string.pic_load);
        ((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new PictureUrlClickListener(this, 0));
        findViewById(R.id.pick).setOnClickListener(new PictureUrlClickListener(this, 1));
        findViewById(R.id.share).setOnClickListener(new PictureUrlClickListener(this, 2));
        findViewById(R.id.copy).setOnClickListener(new PictureUrlClickListener(this, 3));
    }

    public static void onBackClick(PictureUrlActivity activity, View view) {
        activity.onBackPressed();
    }

    // Picks an image to upload
    public static void onSaveClick(PictureUrlActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    public static void onShareClick(PictureUrlActivity activity, View view) {
        // Shares the text as it is shown, even before any upload has filled it.
        ToolScreen.share(activity, activity.textView.getText().toString());
    }

    public static void onCopyClick(PictureUrlActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result without a content URI, ends here and nothing is uploaded.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The timestamp name gives each upload its own copy. The .png suffix is used whatever type
        // was picked.
        File file = new File(getCacheDir(), "upload-" + System.currentTimeMillis() + ".png");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure to open, read or write shows a toast and stops before the upload.
            // String.valueOf turns a null message into printable text.
            Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading is shown only after the copy has succeeded.
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, "https://tools.example/picture-url");
        request.addPart(file, "image");
        request.callback = new ResponseHandler(13, this);
        request.execute();
    }
}
