/*
 * Draws repeated text as a watermark over a picked picture and saves the result as shown. Every
 * settings change funnels into redraw, which sets the text field to its own text so
 * ActivityTextWatcher runs again. The watcher and TextWatermark reach this activity's picture,
 * text, colour and label through the static getters and setters. The save button takes the bitmap
 * now in the image view, so what is saved is what is shown. The scan callback ends in
 * PictureTools.savedAlert.
 */
package ui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.label.TextLabel;
import app.main.DialogActionRouter;
import app.main.R;
import picture.PictureCallback;
import ztku.cc.ui.app.utils.ColorPickerDialog;

/**
 * 图片水印: the typed text is tiled over the picked picture (ActivityTextWatcher 21 + TextWatermark),
 * with spacing, alpha, size, line breaks and colour; save under /<app_name>/图片水印/.
 */
public class PictureWaterActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public ImageView img;
    public MaterialButtonToggleGroup toggle;
    public DiscreteSeekBar seekbar1;
    public DiscreteSeekBar seekbar2;
    public DiscreteSeekBar seekbar3;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    /**
     * The unmarked copy of the picked picture. It is null until a pick decodes, and redraw does
     * nothing without it.
     */
    private Bitmap bitmap;
    /**
     * The last text the watcher applied. setLabel copies it into the label.
     */
    private String text = "";
    /**
     * The watermark colour; white until the picker returns another.
     */
    private int color = Color.WHITE;
    private TextLabel label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_water);
        toolbar = findViewById(R.id.toolbar);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        img = findViewById(R.id.img);
        toggle = findViewById(R.id.toggle);
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        seekbar3 = findViewById(R.id.seekbar3);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        PictureTools.toolbar(this, toolbar, R.string.pic_watermark);
        seekbar1.setMax(100);
        seekbar1.setProgress(20);
        seekbar2.setMax(255);
        seekbar2.setProgress(160);
        seekbar3.setMax(60);
        seekbar3.setProgress(20);
        // Of the three callbacks only applyBlur acts, and it calls redraw; the other two are left
        // empty.
        PictureCallback redraw = new PictureCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void applyBlur() {
                redraw();
            }
        };
        seekbar1.setOnProgressChangeListener(redraw);
        seekbar2.setOnProgressChangeListener(redraw);
        seekbar3.setOnProgressChangeListener(redraw);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 21));
        toggle.addOnButtonCheckedListener(new ToggleCheckedListener(this, 2));
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(v -> pickColor());
        button3.setOnClickListener(v -> {
            // The drawable check guards the cast below, since the image view's bitmap, not the
            // field, is what gets saved.
            if (bitmap == null || !(img.getDrawable() instanceof BitmapDrawable)) {
                PictureTools.noPicture(this);
                return;
            }
            // Saves the drawn bitmap from the view into the 图片水印 folder with scan case 12. The
            // scan later reaches onMediaScanned.
            PictureTools.saveAndScan(this, this, ((BitmapDrawable) img.getDrawable()).getBitmap(), "图片水印", 12);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            Bitmap picked = PictureTools.decode(path);
            if (picked == null) return;
            // Copied as ARGB_8888; the false argument makes the copy immutable.
            bitmap = picked.copy(Bitmap.Config.ARGB_8888, false);
            img.setImageBitmap(bitmap);
            // Re-applies any text already typed to the new picture.
            redraw();
        }
    }

    /** Re-applies the watermark by re-running the text watcher on the same text. */
    private void redraw() {
        // Needs both a picture and non-empty text. With an empty field the view keeps the plain
        // picture.
        if (bitmap == null || textInputEditText.getText() == null || textInputEditText.getText().length() == 0) return;
        // Setting the same text fires the TextWatcher again; this is how a redraw is requested.
        textInputEditText.setText(textInputEditText.getText().toString());
        // Puts the cursor back at the end after setText, so typing continues where it was.
        textInputEditText.setSelection(textInputEditText.getText().length());
    }

    private void pickColor() {
        ColorPickerDialog picker = new ColorPickerDialog(this);
        picker.builder.setTitle(getString(R.string.picker_title));
        // Starts from the current colour, so reopening the picker shows the last choice.
        picker.initialColor(color);
        picker.colorPickerView.setRenderer(com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1));
        picker.setPositiveButton(getString(R.string.picker_ok), (dialog, c, colors) -> onColorPicked(this, dialog, c, colors));
        picker.builder.setNegativeButton(getString(R.string.picker_cancel), new DialogActionRouter(9));
        picker.build().show();
    }

    public static Bitmap getBitmap(PictureWaterActivity act) {
        return act.bitmap;
    }

    public static void applyText(PictureWaterActivity act, String text) {
        act.text = text;
    }

    public static Context getContext(PictureWaterActivity act) {
        return act;
    }

    public static Typeface getFont(PictureWaterActivity act) {
        // Always the bold default typeface.
        return Typeface.DEFAULT_BOLD;
    }

    /** Keeps the label, giving it the applied text and the chosen colour. */
    public static void setLabel(PictureWaterActivity act, TextLabel label) {
        // The label takes the text and colour current at the moment it is set, so later changes
        // need another redraw.
        label.text = act.text;
        label.color = act.color;
        act.label = label;
    }

    public static TextLabel getLabel(PictureWaterActivity act) {
        return act.label;
    }

    public static void handleButtonChecked(PictureWaterActivity act, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Only a check redraws; unchecking a button does nothing here.
        if (isChecked) act.redraw();
    }

    public static void onColorPicked(PictureWaterActivity act, DialogInterface dialog, int color, Integer[] colors) {
        act.color = color;
        // The rerun watcher picks up the new colour through setLabel.
        act.redraw();
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onMediaScanned(PictureWaterActivity act, String path, String scannedPath, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }
}
