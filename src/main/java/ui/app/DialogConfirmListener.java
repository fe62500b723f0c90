/*
 * Routes a dialog's confirm button click to one of three activities' static confirm handlers,
 * chosen by an integer mode. One constructor takes a text field and its layout for the lucky-wheel
 * and QQ-voice dialogs. The other takes an image view and a URL for the image-search dialog and
 * fixes mode at 2. The general-typed input and extra fields carry either payload, and onClick
 * casts them back according to mode.
 */
package ui.app;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogConfirmListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity host;
    public final View input;
    public final Object extra;
    public final AlertDialog dialogBox;

    /**
     * mode must be 0 or 1 here; any other value reaches the default branch, which casts the text
     * field to ImageView and fails.
     */
    public DialogConfirmListener(AppCompatActivity host, TextInputEditText name, TextInputLayout layout, AlertDialog dialogBox, int mode) {
        this.mode = mode;
        this.host = host;
        this.input = name;
        this.extra = layout;
        this.dialogBox = dialogBox;
    }

    public DialogConfirmListener(SearchImageActivity host, AlertDialog dialogBox, ImageView iconView, String imageUrl) {
        this.mode = 2;
        this.host = host;
        this.dialogBox = dialogBox;
        this.input = iconView;
        this.extra = imageUrl;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                LuckyWheelActivity.onConfirmClick((LuckyWheelActivity) this.host, (TextInputEditText) this.input, (TextInputLayout) this.extra, this.dialogBox, view);
                return;
            }
            case 1: {
                QqVoiceActivity.onConfirmClick((QqVoiceActivity) this.host, (TextInputEditText) this.input, (TextInputLayout) this.extra, this.dialogBox, view);
                return;
            }
            default: {
                SearchImageActivity.onConfirmClick((SearchImageActivity) this.host, this.dialogBox, (ImageView) this.input, (String) this.extra, view);
            }
        }
    }
}
