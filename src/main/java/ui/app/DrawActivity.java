/*
 * Runs a drawing screen whose six buttons, in order, get DrawClickListener indexes 0 to 5.
 * DrawingView exposes its color, mode and strokeWidth fields directly, and the colour picker and
 * brush dialog read and write them. button3's label always names the mode a tap would switch to,
 * and picking a colour also leaves eraser mode. Saving hands the bitmap to
 * PictureTools.saveAndScan under "画板", and onMediaScanned shows the saved alert with the scanned
 * path and uri.
 */
package ui.app;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.draw.DrawMode;
import app.main.DialogActionRouter;
import app.main.R;
import app.ui.activity.DialogClickListener;
import ztku.cc.ui.app.utils.ColorPickerDialog;
import ztku.cc.ui.app.widget.DrawingView;

/** 画板: draw with a colour and brush size; eraser, undo, clear; save as PNG under /<app_name>/画板/. */
public class DrawActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public DrawingView drawingView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    public MaterialButton button5;
    public MaterialButton button6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        toolbar = findViewById(R.id.toolbar);
        drawingView = findViewById(R.id.drawingView);
        MaterialButton[] buttons = {
                button1 = findViewById(R.id.button1), button2 = findViewById(R.id.button2), button3 = findViewById(R.id.button3),
                button4 = findViewById(R.id.button4), button5 = findViewById(R.id.button5), button6 = findViewById(R.id.button6)};
        PictureTools.toolbar(this, toolbar, R.string.draw);
        // The index given to each listener is the button's position in the array.
        for (int i = 0; i < buttons.length; i++) buttons[i].setOnClickListener(new DrawClickListener(this, i));
    }

    /** Colour. */
    public static void handleFirstClick(DrawActivity act, View view) {
        ColorPickerDialog picker = new ColorPickerDialog(act);
        picker.builder.setTitle(act.getString(R.string.picker_title));
        // The picker opens on the brush's current colour.
        picker.initialColor(act.drawingView.color);
        picker.colorPickerView.setRenderer(com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1));
        picker.setPositiveButton(act.getString(R.string.picker_ok), (dialog, color, colors) -> onColorPicked(act, dialog, color, colors));
        picker.builder.setNegativeButton(act.getString(R.string.picker_cancel), new DialogActionRouter(5));
        picker.build().show();
    }

    /** Brush size. */
    public static void handleSecondClick(DrawActivity act, View view) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(act).create();
        dialog.setTitle(R.string.draw_size);
        View content = View.inflate(act, R.layout.dialog_brush, null);
        dialog.setView(content);
        DiscreteSeekBar seekbar = content.findViewById(R.id.seekbar1);
        // The seek bar's range and value are set from the show listener, once the dialog is on
        // screen.
        dialog.setOnShowListener(new DrawDialogShowListener(act, dialog, seekbar));
        content.findViewById(R.id.ensure).setOnClickListener(new DialogButtonListener(act, dialog, seekbar, 0));
        content.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(dialog, 3));
        dialog.show();
    }

    /** Eraser on/off. */
    public static void handleThirdClick(DrawActivity act, View view) {
        // Any mode other than ERASER, not just DRAW, switches to ERASER; the label then offers the
        // other mode, so draw_pen shows while erasing.
        act.drawingView.mode = act.drawingView.mode == DrawMode.ERASER ? DrawMode.DRAW : DrawMode.ERASER;
        act.button3.setText(act.drawingView.mode == DrawMode.ERASER ? R.string.draw_pen : R.string.draw_eraser);
    }

    /** Undo. */
    public static void handleFourthClick(DrawActivity act, View view) {
        act.drawingView.undo();
    }

    /** Clear. */
    public static void handleFifthClick(DrawActivity act, View view) {
        act.drawingView.clear();
    }

    /** Save. */
    public static void handleSixthClick(DrawActivity act, View view) {
        // The bitmap is written under the "画板" folder with code 4, and onMediaScanned shows the
        // alert once the file is scanned.
        PictureTools.saveAndScan(act, act, act.drawingView.getBitmap(), "画板", 4);
    }

    public static void handleDialogShow(DrawActivity act, AlertDialog dialog, DiscreteSeekBar seekbar, DialogInterface dialogInterface) {
        // The width is capped at 60, and the cast drops any fraction, so a width of 12.7 opens at
        // 12.
        seekbar.setMax(60);
        seekbar.setProgress((int) act.drawingView.strokeWidth);
    }

    public static void handleDialogClick(DrawActivity act, AlertDialog dialog, DiscreteSeekBar seekbar, View view) {
        // Math.max keeps the width at least 1, so a progress of 0 still gives a visible 1-pixel
        // stroke.
        act.drawingView.strokeWidth = Math.max(1, seekbar.getProgress());
        dialog.dismiss();
    }

    public static void onDialogClick3(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onColorPicked(DrawActivity act, DialogInterface dialog, int color, Integer[] colors) {
        act.drawingView.color = color;
        // Choosing a colour returns to drawing, and the label is reset to match, so that colour is
        // used at once.
        act.drawingView.mode = DrawMode.DRAW;
        act.button3.setText(R.string.draw_eraser);
    }

    public static void onMediaScanned(DrawActivity act, String path, String scannedPath, Uri uri) {
        PictureTools.savedAlert(act, path, uri);
    }
}
