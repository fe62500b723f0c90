/*
 * Click handler for an image dialog that saves the picture at url. Both branches close the dialog,
 * call CommonUtils.showPermissionDialog and then have Glide load url as a bitmap into a save
 * target. Index 0 uses an ImageSaveCallback. Every other index uses a SaveBitmapTask that also
 * receives the clicked view, and it catches exceptions during setup. Each branch first runs Kotlin
 * null checks, which throw if a captured value is null.
 */
package app.download;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;
import app.ui.activity.ImageSaveCallback;
import ui.app.SaveBitmapTask;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 runs the ImageSaveCallback path, and any other value,
     * negatives included, runs the SaveBitmapTask path.
     */
    public final int index;

    public final AlertDialog dialog;

    public final FragmentActivity activity;

    public final String url;

    public DialogClickListener(AlertDialog dialog, FragmentActivity activity, String url, int index) {
        this.index = index;
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        FragmentActivity fragmentActivity = this.activity;
        AppCompatDialog appCompatDialog = this.dialog;
        String str = this.url;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(appCompatDialog, "$mDialog");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$this_showImage");
                Intrinsics.checkNotNullParameter(str, "$url");
                // The dialog is dismissed before the permission prompt, so the two never show at
                // the same time.
                appCompatDialog.dismiss();
                CommonUtils.showPermissionDialog(fragmentActivity);
                // Glide loads asynchronously, so the save target runs only after onClick has
                // returned.
                Glide.with(fragmentActivity).asBitmap().load(str).into(new ImageSaveCallback(fragmentActivity, 2));
                return;
            default:
                Intrinsics.checkNotNullParameter(appCompatDialog, "$mDialog");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$this_showImage");
                Intrinsics.checkNotNullParameter(str, "$url");
                // Only this branch hands the view on, so only here must it be non-null.
                Intrinsics.checkNotNullParameter(view, "v1");
                appCompatDialog.dismiss();
                // In this branch an exception from the permission request or download setup is
                // caught and printed; the dialog is already closed.
                try {
                    CommonUtils.showPermissionDialog(fragmentActivity);
                    Glide.with(fragmentActivity).asBitmap().load(str).into(new SaveBitmapTask(fragmentActivity, view, 1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
