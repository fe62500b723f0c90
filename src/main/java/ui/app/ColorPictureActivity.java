/*
 * Builds a solid-colour picture from two sliders and a chosen colour. Slider changes go to
 * ColorPictureCallback. onCreate, onResetClick and onColorPicked call the same callback with index
 * 0 to redraw the preview. The static accessors expose the private bitmap and color. Saving passes
 * the current bitmap to PictureTools.saveAndScan, and the finished scan ends in onMediaScanned.
 */
package ui.app;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.main.DialogActionRouter;
import app.main.R;
import ztku.cc.ui.app.utils.ColorPickerDialog;

/** 纯色图制作: width, height and colour give a solid picture; save under /<app_name>/纯色图/. */
public class ColorPictureActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public DiscreteSeekBar seekbar1;
    public DiscreteSeekBar seekbar2;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    /**
     * This is null until the first redraw. Save does nothing while it is null.
     */
    private Bitmap bitmap;
    /**
     * The starting colour, which onResetClick restores.
     */
    private int color = Color.RED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        PictureTools.toolbar(this, toolbar, R.string.color_picture);
        // Both sliders run from 1 to 2000, so their values are never zero.
        seekbar1.setMin(1);
        seekbar1.setMax(2000);
        seekbar2.setMin(1);
        seekbar2.setMax(2000);
        // The progress is set before the listeners are attached, so no callback fires here. The
        // explicit onProgress call at the end draws the first preview instead.
        seekbar1.setProgress(500);
        seekbar2.setProgress(500);
        seekbar1.setOnProgressChangeListener(new ColorPictureCallback(this, 0));
        seekbar2.setOnProgressChangeListener(new ColorPictureCallback(this, 1));
        button1.setOnClickListener(v -> pickColor());
        button2.setOnClickListener(new ColorPictureClickListener(this, 0));
        button3.setOnClickListener(new ColorPictureClickListener(this, 1));
        new ColorPictureCallback(this, 0).onProgress(seekbar1.getProgress());
    }

    private void pickColor() {
        ColorPickerDialog picker = new ColorPickerDialog(this);
        picker.builder.setTitle(getString(R.string.picker_title));
        // The picker opens at the current colour.
        picker.initialColor(color);
        picker.colorPickerView.setRenderer(com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1));
        picker.setPositiveButton(getString(R.string.picker_ok), (dialog, c, colors) -> onColorPicked(this, dialog, c, colors));
        picker.builder.setNegativeButton(getString(R.string.picker_cancel), new DialogActionRouter(4));
        picker.build().show();
    }

    public static Bitmap getBitmap(ColorPictureActivity act) {
        return act.bitmap;
    }

    public static void setBitmap(ColorPictureActivity act, Bitmap bitmap) {
        act.bitmap = bitmap;
    }

    public static int getColor(ColorPictureActivity act) {
        return act.color;
    }

    public static void onSaveClick(ColorPictureActivity act, View view) {
        if (act.bitmap != null) PictureTools.saveAndScan(act, act, act.bitmap, "纯色图", 3);
    }

    /** Back to 500 × 500 red. */
    public static void onResetClick(ColorPictureActivity act, View view) {
        // The colour is set first, so the redraw below uses red. The explicit onProgress(500)
        // redraws even if both sliders were already at 500.
        act.color = Color.RED;
        act.seekbar1.setProgress(500);
        act.seekbar2.setProgress(500);
        new ColorPictureCallback(act, 0).onProgress(500);
    }

    public static void onColorPicked(ColorPictureActivity act, DialogInterface dialog, int color, Integer[] colors) {
        act.color = color;
        // The preview is redrawn in the new colour at the current slider values.
        new ColorPictureCallback(act, 0).onProgress(act.seekbar1.getProgress());
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onMediaScanned(ColorPictureActivity act, String path, String scannedPath, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }
}
