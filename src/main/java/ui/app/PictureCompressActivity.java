/*
 * Picks a picture file, compresses it into a new file, and copies that file into the app's public
 * folder. onActivityResult stores the source and clears any earlier compressed file, so preview
 * and save always use the latest pick. onCompressClick fills compressed from ImageCompressor and
 * shows both sizes. onSaveClick copies the bytes unchanged, then starts a media scan whose
 * callback gets the target path and case 13.
 */
package ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.main.R;

/** 图片压缩: compresses the picked picture (ImageCompressor: at most 720×960, JPEG 80); preview; save under /<app_name>/图片压缩/. */
public class PictureCompressActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public TextView textView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * The picked file; its length is shown before and after compression.
     */
    public File source;
    /**
     * The output of the last compression; it is null after a new pick or when compressing gave
     * nothing.
     */
    public File compressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_compress);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        textView = findViewById(R.id.textView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        PictureTools.toolbar(this, toolbar, R.string.pic_compress);
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(new PictureCompressClickListener(this, 0));
        button3.setOnClickListener(new PictureCompressClickListener(this, 1));
        button4.setOnClickListener(new PictureCompressClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            source = new File(path);
            // Dropping the old result keeps preview and save from using a file made from the
            // previous picture.
            compressed = null;
            img.setImageBitmap(PictureTools.decode(path));
            // Formatter turns the byte count into a readable size with units.
            textView.setText(getString(R.string.compress_before, Formatter.formatFileSize(this, source.length())));
        }
    }

    public static void onCompressClick(PictureCompressActivity act, View view) {
        if (act.source == null) {
            PictureTools.noPicture(act);
            return;
        }
        // Compression runs on the calling thread. A null return means nothing was made, and the
        // size text stays as it was.
        act.compressed = new ImageCompressor(act).compress(act.source);
        if (act.compressed == null) return;
        act.textView.setText(act.getString(R.string.compress_sizes, Formatter.formatFileSize(act, act.source.length()),
                Formatter.formatFileSize(act, act.compressed.length())));
    }

    public static void onPreviewClick(PictureCompressActivity act, View view) {
        // Loading by Uri shows the compressed file's bytes as written, so any loss from
        // compression is visible in the preview.
        if (act.compressed != null) act.img.setImageURI(Uri.fromFile(act.compressed));
    }

    /** Copies the compressed file under /<app_name>/图片压缩/ and scans it. */
    public static void onSaveClick(PictureCompressActivity act, View view) {
        if (act.compressed == null) {
            PictureTools.noPicture(act);
            return;
        }
        // The result of mkdirs is not checked; if the folder is missing, opening the output stream
        // fails and the catch below ends the save.
        File dir = new File(app.sdk.FileUtils.root() + "/" + act.getString(R.string.app_name) + "/图片压缩/");
        dir.mkdirs();
        // Keeps the compressed file's name, so saving the same result twice overwrites the same
        // target.
        File target = new File(dir, act.compressed.getName());
        try (InputStream in = new FileInputStream(act.compressed); OutputStream out = new FileOutputStream(target)) {
            // Copies the bytes unchanged in 8 KB chunks until read reports the end of the file.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure to open or copy ends the save here, before loading is shown or a scan
            // starts.
            e.printStackTrace();
            return;
        }
        // Loading is shown only once the copy has succeeded, just before the scan whose callback
        // gets the target path and case 13.
        app.utils.AppUtils.hideKeyboardAndShowLoading(act);
        android.media.MediaScannerConnection.scanFile(act, new String[]{target.getAbsolutePath()}, null, new MediaScanCallback(act, target.getAbsolutePath(), 13));
    }
}
