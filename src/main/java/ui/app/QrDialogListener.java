/*
 * Forwards a color picker dialog's confirm click to QRCodeActivity along with the dialog, the
 * pressed button and the chosen colors; kind 0 goes to confirmSave, and any other kind goes to
 * confirmDelete.
 */
package ui.app;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class QrDialogListener implements ColorPickerClickListener {
    public final int kind;
    public final QRCodeActivity activity;

    public QrDialogListener(QRCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, Integer[] choices) {
        switch (kind) {
            case 0 ->
                    QRCodeActivity.confirmSave(activity, dialog, which, choices);
            default ->
                    QRCodeActivity.confirmDelete(activity, dialog, which, choices);
        }
    }
}
