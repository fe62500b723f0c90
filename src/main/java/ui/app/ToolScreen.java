/*
 * Holds the static helper steps shared by the tool activities. These cover screen setup, the
 * empty-field check, reading field text, revealing and hiding result views, copying, opening and
 * sharing, and saving or drawing pictures. The class cannot be instantiated and keeps no state,
 * and each method acts only on the activity and views it is given. setUp looks up R.id.toolbar, so
 * it must run after setContentView. savedAlert dismisses AppUtils.loadingDialog, the dialog that
 * saveImage shows first.
 */
package ui.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import app.utils.Helpers;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

import app.main.R;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/**
 * The steps every tool screen shares, done the way PhoneAttributionActivity and MorseCodeActivity do
 * them: bars, titled toolbar with an up arrow, the empty-input error, copy with the copy alert, and
 * the "saved" alert.
 */
final class ToolScreen {
    private ToolScreen() {
    }

    /** Saves the picture at url as /<app_name>/<folder>/Image-HH-mm-ss.png and has it scanned. */
    static void saveImage(Activity activity, Object url, String folder,
            Function<String, MediaScannerConnection.OnScanCompletedListener> listener) {
        // The loading dialog stays up while a successful save is scanned, so closing it is left to
        // the listener the caller builds; a failed save closes it at once below.
        AppUtils.hideKeyboardAndShowLoading(activity);
        // Glide accepts many model types for url, decodes the picture as a bitmap away from the
        // main thread and delivers it to onResourceReady on the main thread.
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The name carries the date and time down to milliseconds, so two saves within one
                // second still get different files; the pattern uses the device's default locale.
                String name = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
                String path = AppUtils.saveBitmap(bitmap, "/" + activity.getString(R.string.app_name) + "/" + folder + "/", name);
                if (path != null) {
                    // listener.apply(path) lets the caller build a scan callback that already
                    // knows the saved path, for example to hand it to savedAlert.
                    MediaScannerConnection.scanFile(activity, new String[] {path}, null, listener.apply(path));
                } else {
                    AppUtils.loadingDialog.dismiss();
                }
            }
        });
    }

    /** Bar colours, toolbar title from the label, and an up arrow that goes back. */
    static void setUp(AppCompatActivity activity, int titleRes) {
        ImmersionBar bar = ImmersionBar.with(activity);
        bar.statusBarColor(R.color.systembar_status);
        bar.navigationBarColor(R.color.systembar_navigation);
        bar.statusBarDarkFont(true);
        // init applies the colour and font settings made above, so it must come after them.
        bar.init();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(activity.getString(titleRes));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        // The navigation arrow calls onBackPressed, so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /** True (and the error shown on the layout) when the field is empty. */
    static boolean isEmpty(Activity activity, TextInputLayout layout, TextInputEditText editText) {
        // The error is only ever set here, never cleared, and the method returns true so callers
        // can stop before doing any work.
        if (Helpers.isEmpty(editText)) {
            layout.setError(activity.getString(R.string.field_cannot_empty));
            layout.setErrorEnabled(true);
            return true;
        }
        return false;
    }

    static String text(TextInputEditText editText) {
        return String.valueOf(editText.getText());
    }

    /** The link in the typed text (WebPictureActivity.getUrl), or the text as typed when it holds none. */
    static String link(TextInputEditText editText) {
        String link = WebPictureActivity.getUrl(text(editText));
        // When getUrl finds no link in the text, the trimmed text is returned as typed.
        return link.isEmpty() ? text(editText).trim() : link;
    }

    static void show(ViewGroup root, View... views) {
        // The transition starts before the visibility changes so that those changes fall inside
        // it.
        Helpers.beginDelayedTransition(root);
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    static void hide(ViewGroup root, View... views) {
        Helpers.beginDelayedTransition(root);
        for (View view : views) view.setVisibility(View.GONE);
    }

    /** Puts the text on the clipboard and shows the copy alert. */
    static void copy(Activity activity, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf(text)));
        // The copy confirmation here is an alert dialog, not a Toast.
        ErrorDialog dialog = Helpers.alert(activity, R.string.dialog_title1, R.string.dialog_message1);
        dialog.setColor(activity.getResources().getColor(R.color.colorOnSurface));
        dialog.show();
    }

    /** Dismisses the loading dialog and shows the "saved" alert with the path. */
    static void savedAlert(Activity activity, String path) {
        // The null check lets this run even when no loading dialog was ever created.
        if (app.utils.AppUtils.loadingDialog != null) app.utils.AppUtils.loadingDialog.dismiss();
        ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(activity);
        dialog.setTitle(R.string.common_save);
        dialog.setMessage(activity.getString(R.string.common_saved_path) + path);
        dialog.setColor(activity.getResources().getColor(R.color.error_color));
        dialog.show();
    }

    /** Opens the link in another app (ACTION_VIEW). */
    static void open(Activity activity, String url) {
        try {
            // The URL is trimmed first. Any failure, such as no app handling the link, becomes a
            // Toast, and String.valueOf covers a null exception message.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (Exception e) {
            Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shares a text (ACTION_SEND). */
    static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** The picture a view shows, drawn into a bitmap. */
    static Bitmap bitmapOf(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, such as
        // a ColorDrawable, and createBitmap rejects sizes below 1. Math.max turns such a drawable
        // into a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable is drawn to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
