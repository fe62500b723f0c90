/*
 * Turns the text field into a QR code picture, and turns a picked picture back into text. generate
 * is the single renderer: the size toggle, both colour pickers and the save and share buttons all
 * call it. The colour and size handlers re-render only when bitmap is already set, so bitmap also
 * marks that a code is on screen. Save and share write bitmap into the app's folder. Scanning
 * loads a picture into img through onActivityResult and reads it back with ZXing. size, foreground
 * and background are plain fields read again at each render.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.main.DialogActionRouter;
import app.main.R;
import app.ui.activity.DialogClickListener;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import ztku.cc.ui.app.utils.ColorPickerDialog;

/**
 * 二维码生成: text to QR code (ZXing) with size and colours; save under /<app_name>/二维码/, share,
 * copy; "scan" decodes a picked picture into the text field.
 */
public class QRCodeActivity extends AppCompatActivity {
    /**
     * Request code for the picture picker, matched in onActivityResult; results for any other
     * request code are not acted on.
     */
    public static final int REQ_SCAN = 102;
    public Toolbar toolbar;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public ImageView img;
    public MaterialButtonToggleGroup toggle;
    /**
     * Filled in onCreate in the order of the ids array there: index 0 renders, 1 to 5 get
     * QRCodeClickListener with indices 0 to 4, and 6 and 7 open the foreground and background
     * pickers.
     */
    public MaterialButton[] buttons = new MaterialButton[8];
    /**
     * Edge length in pixels requested from the encoder; handleButtonChecked sets it to 300, 500 or
     * 800, and onResetClick leaves it unchanged.
     */
    public int size = 500;
    /**
     * ARGB colours for the dark and light modules; confirmSave and confirmDelete set them, and
     * onResetClick restores black and white.
     */
    public int foreground = Color.BLACK;
    public int background = Color.WHITE;
    /**
     * Last rendered code; null before the first successful render and after a reset, which makes
     * save and share render first.
     */
    public Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        toolbar = findViewById(R.id.toolbar);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        img = findViewById(R.id.img);
        toggle = findViewById(R.id.toggle);
        PictureTools.toolbar(this, toolbar, R.string.qrCode);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 22));
        toggle.addOnButtonCheckedListener(new ToggleCheckedListener(this, 3));
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        for (int i = 0; i < ids.length; i++) buttons[i] = findViewById(ids[i]);
        buttons[0].setOnClickListener(v -> generate(this));
        buttons[1].setOnClickListener(new QRCodeClickListener(this, 0));
        buttons[2].setOnClickListener(new QRCodeClickListener(this, 1));
        buttons[3].setOnClickListener(new QRCodeClickListener(this, 2));
        buttons[4].setOnClickListener(new QRCodeClickListener(this, 3));
        buttons[5].setOnClickListener(new QRCodeClickListener(this, 4));
        // The current colour seeds each picker, so reopening it starts from the last confirmed
        // choice.
        buttons[6].setOnClickListener(v -> pickColor(foreground, 0, 10));
        buttons[7].setOnClickListener(v -> pickColor(background, 1, 11));
    }

    /** Encodes the field's text into bitmap and shows it. */
    public static boolean generate(QRCodeActivity act) {
        // An empty field sets an error on the layout and returns false, so onSaveClick and
        // onShareClick stop without a picture.
        if (TextUtils.isEmpty(act.textInputEditText.getText())) {
            act.textInputLayout.setError(act.getString(R.string.field_cannot_empty));
            act.textInputLayout.setErrorEnabled(true);
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded; MARGIN 1 keeps a one-module
            // quiet zone instead of the encoder's wider default.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(act.textInputEditText.getText().toString(), BarcodeFormat.QR_CODE, act.size, act.size, hints);
            // The size is read back from the matrix because the encoder can return a matrix larger
            // than size when the text needs more modules than the requested pixels can hold.
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Row-major fill: with w = 500, the module at x = 3, y = 2 lands at index 2 * 500
                // + 3 = 1003. Set modules take foreground and clear ones take background.
                for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? act.foreground : act.background;
            }
            act.bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            act.img.setImageBitmap(act.bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a colour-wheel picker seeded with initial; kind goes to QrDialogListener for the
     * confirm button and cancelAction to DialogActionRouter for cancel.
     */
    private void pickColor(int initial, int kind, int cancelAction) {
        ColorPickerDialog picker = new ColorPickerDialog(this);
        picker.builder.setTitle(getString(R.string.picker_title));
        picker.initialColor(initial);
        picker.colorPickerView.setRenderer(com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1));
        picker.setPositiveButton(getString(R.string.picker_ok), new QrDialogListener(this, kind));
        picker.builder.setNegativeButton(getString(R.string.picker_cancel), new DialogActionRouter(cancelAction));
        picker.build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is read for every result, but only a scan result with a non-null path changes
        // the screen.
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == REQ_SCAN && path != null) {
            // The picked picture replaces the preview while bitmap keeps the last generated code,
            // so save and share still use that code. decodeQrCode then reads the picture back out
            // of img.
            img.setImageBitmap(PictureTools.decode(path));
            decodeQrCode(this, img, img);
        }
    }

    /** Scan: pick a picture to decode. */
    public static void onScanClick(QRCodeActivity act, View view) {
        PictureTools.pick(act, REQ_SCAN, "image/*");
    }

    /** Save: a preview dialog whose save button writes the picture. */
    public static void onSaveClick(QRCodeActivity act, View view) {
        // Renders on demand when nothing has been generated yet; if that fails, for example on an
        // empty field, no dialog opens.
        if (act.bitmap == null && !generate(act)) return;
        AlertDialog dialog = new MaterialAlertDialogBuilder(act).create();
        dialog.setTitle(R.string.wheel_save);
        View content = View.inflate(act, R.layout.dialog_image_preview, null);
        dialog.setView(content);
        ImageView preview = content.findViewById(R.id.img);
        preview.setImageBitmap(act.bitmap);
        // The save button gets the preview view, and handleDialogClick saves the preview's picture
        // rather than reading bitmap again.
        content.findViewById(R.id.ensure).setOnClickListener(new DialogButtonListener(act, dialog, preview, 2));
        content.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(dialog, 8));
        dialog.show();
    }

    public static void onShareClick(QRCodeActivity act, View view) {
        if (act.bitmap == null && !generate(act)) return;
        // The file name is fixed, so each share overwrites the previous share picture in the same
        // folder; a null path skips sharing.
        String path = AppUtils.saveBitmap(act.bitmap, "/" + act.getString(R.string.app_name) + "/二维码/", "QRCode-share.png");
        if (path != null) PictureTools.share(act, path);
    }

    public static void onCopyClick(QRCodeActivity act, View view) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The raw field text is copied, even when it is empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf(act.textInputEditText.getText())));
        Toast.makeText(act, R.string.copy_ok, Toast.LENGTH_SHORT).show();
    }

    public static void onResetClick(QRCodeActivity act, View view) {
        act.textInputEditText.setText("");
        // With bitmap cleared, later colour or size changes do not re-render until generate runs
        // again; size itself is not reset.
        act.bitmap = null;
        act.img.setImageDrawable(null);
        act.foreground = Color.BLACK;
        act.background = Color.WHITE;
    }

    /** Save button of the preview dialog. */
    public static void handleDialogClick(QRCodeActivity act, AlertDialog dialog, ImageView preview, View view) {
        // The dialog closes before the write so that the loading indicator is visible while it
        // runs.
        dialog.dismiss();
        AppUtils.hideKeyboardAndShowLoading(act);
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        String name = "QRCode-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        // The cast holds because the preview was filled with setImageBitmap, which wraps the
        // picture in a BitmapDrawable.
        String path = AppUtils.saveBitmap(((BitmapDrawable) preview.getDrawable()).getBitmap(), "/" + act.getString(R.string.app_name) + "/二维码/", name);
        if (path == null) {
            // When saving fails no media scan follows, so the loading dialog opened above is
            // dismissed here.
            AppUtils.loadingDialog.dismiss();
            return;
        }
        // Scanning the new file makes it visible to gallery apps; the callback is given the view,
        // the path and the activity.
        MediaScannerConnection.scanFile(act, new String[]{path}, null, new MediaScanCallback2(view, 2, path, act));
    }

    public static void onDialogClick8(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** The end of the save's media scan. */
    public static void saveQrCode(QRCodeActivity act, View view, String name, String scannedPath, Uri uri) {
        // Only name and uri are passed on to the saved alert; view and scannedPath are unused.
        PictureTools.savedAlert(act, name, uri);
    }

    /** Decodes the picture shown in imageView into the text field. */
    public static void decodeQrCode(QRCodeActivity act, View view, ImageView imageView) {
        try {
            // Takes whatever picture img shows. A missing or non-bitmap drawable throws and ends
            // in the same alert as an unreadable code.
            Bitmap source = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            int w = source.getWidth(), h = source.getHeight();
            int[] pixels = new int[w * h];
            // getPixels fills ARGB ints row by row with stride w, which is the layout
            // RGBLuminanceSource expects.
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            // The luminance source turns colour into grey, HybridBinarizer thresholds it by local
            // blocks, and QRCodeReader decodes it. Any failure, including no code found, throws.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            // A successful scan overwrites the field's text, which the next generate will encode.
            act.textInputEditText.setText(text);
        } catch (Exception e) {
            // Every exception from the block above shows this same not-found alert.
            ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(act);
            dialog.setTitle(R.string.error_title);
            dialog.setMessage(R.string.qr_not_found);
            dialog.setColor(act.getResources().getColor(R.color.alert_error));
            dialog.show();
        }
    }

    /** Foreground colour. */
    public static void confirmSave(QRCodeActivity act, DialogInterface dialog, int color, Integer[] colors) {
        // Stores the confirmed colour and re-renders only when a code is already shown; otherwise
        // the colour applies at the next generate.
        act.foreground = color;
        if (act.bitmap != null) generate(act);
    }

    /** Background colour. */
    public static void confirmDelete(QRCodeActivity act, DialogInterface dialog, int color, Integer[] colors) {
        // Same flow as confirmSave, but for the light modules.
        act.background = color;
        if (act.bitmap != null) generate(act);
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Size: small, medium or large. */
    public static void handleButtonChecked(QRCodeActivity act, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // A toggle group also reports the button that became unchecked; ignoring those events
        // keeps a switch from setting size twice.
        if (!isChecked) return;
        // btnLeft gives 300, btnRight gives 800, and any other checked id, including the middle
        // button, gives 500.
        act.size = checkedId == R.id.btnLeft ? 300 : checkedId == R.id.btnRight ? 800 : 500;
        if (act.bitmap != null) generate(act);
    }
}
