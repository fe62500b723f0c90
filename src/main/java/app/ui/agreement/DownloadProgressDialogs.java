/*
 * Builds, configures and shows a download progress dialog fragment, returning the shown instance.
 */
package app.ui.agreement;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadProgressDialogs {

    // Static accessor taking the companion instance as receiver; the receiver itself is not used.
    public static DownloadProgressDialogFragment showDownloadProgressDialog(DownloadProgressDialogs companion, FragmentManager fragmentManager) {
        // The arguments start the dialog with an empty size, a speed of zero and zero progress.
        Bundle bundle = new Bundle();
        bundle.putString("download_size", "");
        bundle.putString("download_speed", "0 KB/s");
        bundle.putInt("progress", 0);
        DownloadProgressDialogFragment dialog = new DownloadProgressDialogFragment();
        dialog.setArguments(bundle);
        // With cancelable off, the back key and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        // The fragment is added under this fixed tag.
        dialog.show(fragmentManager, "DownloadProgressDialogFragment");
        return dialog;
    }
}
