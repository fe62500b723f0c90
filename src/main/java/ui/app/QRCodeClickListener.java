/*
 * Serves several buttons of QRCodeActivity with one listener class, where the index fixed at
 * construction picks the handler: 0 scan, 1 save, 2 share, 3 copy, and any other value reset.
 */
package ui.app;

import android.view.View;

public final class QRCodeClickListener implements View.OnClickListener {
    public final QRCodeActivity activity;
    public final int index;

    public QRCodeClickListener(QRCodeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            QRCodeActivity.onScanClick(activity, v);break;
        case 1:
            QRCodeActivity.onSaveClick(activity, v);break;
        case 2:
            QRCodeActivity.onShareClick(activity, v);break;
        case 3:
            QRCodeActivity.onCopyClick(activity, v);break;
        default:
            QRCodeActivity.onResetClick(activity, v);break;
        }
    }
}
