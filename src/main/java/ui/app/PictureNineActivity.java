/*
 * Crops a picked picture to a square, cuts it into a 3×3 grid, writes the nine tiles as PNG files
 * and can then share them. cut runs an Rx chain whose mapping steps turn the file into nine tile
 * bitmaps, and each tile into a Uri, off the main thread. Each Uri is added to tiles on the main
 * thread. When the chain completes, the nine files are scanned and their folder is shown, and any
 * error hides the progress and reports a failed save. share works only after a cut has filled
 * tiles, and it sends a copy of them.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.main.R;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 九宫格切图: the picked picture is cropped square and cut into 3×3 tiles saved under
 * /<app_name>/九宫格/ (an Rx chain: PictureNineErrorHandler, PictureNineTask); share sends the
 * tiles to WeChat Moments (ImageSubscriber).
 */
public class PictureNineActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public ProgressBar progress_bar;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    /**
     * The last picked file; cut refuses while it is null.
     */
    private File picked;
    /**
     * Uris of the written tiles, added on the main thread as the chain emits them and cleared at
     * the start of each cut.
     */
    private final ArrayList<Uri> tiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        progress_bar = findViewById(R.id.progress_bar);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        PictureTools.toolbar(this, toolbar, R.string.pic_grid);
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(v -> cut());
        button3.setOnClickListener(v -> share());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            picked = new File(path);
            img.setImageBitmap(PictureTools.decode(path));
        }
    }

    private File outputDir() {
        return new File(app.sdk.FileUtils.root() + "/" + getString(R.string.app_name) + "/九宫格/");
    }

    @SuppressWarnings("unchecked")
    private void cut() {
        if (picked == null) {
            PictureTools.noPicture(this);
            return;
        }
        File dir = outputDir();
        // Cleared before the chain starts, so the list holds only tiles from the current cut.
        tiles.clear();
        progress_bar.setVisibility(View.VISIBLE);
        // The first map turns the picked file into the list of nine tiles. concatMap then writes
        // tiles 0 to 8 strictly in order, as Nine-1.png to Nine-9.png, so the Uris arrive in row
        // order. subscribeOn puts the decoding and writing on an io thread. observeOn moves the
        // Uri handler, the completion action and the error handler to the main thread, where tiles
        // and the views are touched.
        Observable.just(picked)
                .map(new PictureNineErrorHandler(this))
                .concatMap(list -> Observable.range(0, 9).map(i -> new PictureNineTask(this, dir, "Nine-" + (i + 1) + ".png").apply(((List<Bitmap>) list).get(i))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new PictureNineTask(this, dir, tiles))
                .subscribe(uri -> tiles.add((Uri) uri), new PictureNineErrorHandler(this));
    }

    private void share() {
        if (tiles.isEmpty()) {
            PictureTools.noPicture(this);
            return;
        }
        // Sends a snapshot of the Uris, so a later cut that clears tiles does not change what is
        // being shared; the subscriber also gets its own empty list.
        Observable.fromIterable(new ArrayList<>(tiles)).subscribe(new ImageSubscriber(this, new ArrayList<>()));
    }

    public static View getLoadingView(PictureNineActivity act) {
        return act.progress_bar;
    }

    /** The picture cut into 9 square tiles, row by row. */
    public static ArrayList<Bitmap> processFile(PictureNineActivity act, File file) {
        // Cropping to a square first makes the three-way split give tiles of equal size.
        Bitmap square = PictureTools.square(PictureTools.decode(file.getAbsolutePath()));
        // Integer division drops up to two pixels at the right and bottom: a 1000-pixel square
        // gives 333-pixel tiles that cover 999 pixels.
        int cell = square.getWidth() / 3;
        ArrayList<Bitmap> list = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            // Tiles go row by row, so index 0 is top-left, 2 is top-right and 8 is bottom-right;
            // the tile file names follow this index.
            for (int col = 0; col < 3; col++) list.add(Bitmap.createBitmap(square, col * cell, row * cell, cell, cell));
        }
        return list;
    }

    public static void handleError(PictureNineActivity act, Throwable throwable) {
        // Hides the progress after any failure in decoding, cutting or writing, and reports it as
        // a failed save.
        act.progress_bar.setVisibility(View.GONE);
        PictureTools.errorAlert(act, R.string.save_failed);
    }

    /** Writes one tile as dir/name (PNG) and gives its shareable Uri. */
    public static Uri saveBitmap(PictureNineActivity act, File dir, String name, Bitmap bitmap) throws IOException {
        // Makes sure the folder exists for each tile; a file that already has the same name is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority is the package name plus .fileprovider; if no provider with that authority
        // covers the file's location, getUriForFile throws and the chain's error handler runs.
        return FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file);
    }

    /** The end of the cut: scans the tiles and tells where they are. */
    public static void writeImages(File dir, ArrayList list, PictureNineActivity act) {
        act.progress_bar.setVisibility(View.GONE);
        // Rebuilds the nine paths from the fixed names rather than from the Uris collected in
        // list.
        String[] paths = new String[9];
        for (int i = 0; i < 9; i++) paths[i] = new File(dir, "Nine-" + (i + 1) + ".png").getAbsolutePath();
        // Scanning makes the new files visible to gallery apps; no callback is needed here.
        MediaScannerConnection.scanFile(act, paths, null, null);
        ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(act);
        dialog.setTitle(R.string.common_save);
        dialog.setMessage(act.getString(R.string.common_saved_path) + dir.getAbsolutePath());
        dialog.setColor(act.getResources().getColor(R.color.error_color));
        dialog.show();
        // Also closes the shared loading dialog if one is open, although cut itself shows only
        // progress_bar.
        if (AppUtils.loadingDialog != null) AppUtils.loadingDialog.dismiss();
    }
}
