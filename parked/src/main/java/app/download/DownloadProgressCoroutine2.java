/*
 * Coroutine body that takes one DownloadProgress value and pushes it into the progress dialog kept
 * in the shared Intrinsics.downloadProgressDialog field, setting the bar and a downloaded/total
 * size label. invoke builds a fresh instance holding the value through create and runs
 * invokeSuspend at once, so each update is handled in a single pass. That field must already be
 * set, as DownloadWebPageCoroutine does before loading its page, before any update arrives;
 * otherwise throwUninitializedPropertyAccessException is called.
 */
package app.download;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.io.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.AppUtils;
import media.decode.DownloadProgress;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadProgressCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value handed to create; it is read back as a DownloadProgress in invokeSuspend.
     */
    public Object progressData;

    public DownloadProgressCoroutine2(Continuation continuation) {
        super(2, continuation);
    }

    /**
     * Each call makes a new instance bound to the given continuation, so a stored progress value
     * never carries over from one update to the next.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DownloadProgressCoroutine2 downloadProgressCoroutine2 = new DownloadProgressCoroutine2(continuation);
        downloadProgressCoroutine2.progressData = value;
        return downloadProgressCoroutine2;
    }

    @Override
    public final Object invoke(Object downloadProgress, Object continuation) {
        return ((DownloadProgressCoroutine2) create((DownloadProgress) downloadProgress, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        DownloadProgress progressData = (DownloadProgress) this.progressData;
        DownloadProgressDialogFragment downloadProgressDialogFragment = Intrinsics.downloadProgressDialog;
        DownloadProgressDialogFragment downloadProgressDialogFragment2 = null;
        if (downloadProgressDialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
            downloadProgressDialogFragment = null;
        }
        downloadProgressDialogFragment.setProgress(progressData.progress);
        // sizes are shown as "downloaded/total" in megabytes
        String totalSize = com.bumptech.glide.u6e6u6d6u6e2_2.ۦۗۛ(progressData.totalBytes / 1024L / 1024L) + "mb";
        // Both byte counts use integer division, so fractions of a megabyte are dropped: 5,500,000
        // bytes gives 5,500,000 / 1024 / 1024 = 5. Only the total gets the mb suffix.
        String downloadedSize = String.valueOf(com.bumptech.glide.u6e6u6d6u6e2_2.ۦۗۛ(progressData.downloadedBytes / 1024L / 1024L));
        DownloadProgressDialogFragment downloadProgressDialogFragment3 = Intrinsics.downloadProgressDialog;
        if (downloadProgressDialogFragment3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
        } else {
            downloadProgressDialogFragment2 = downloadProgressDialogFragment3;
        }
        downloadProgressDialogFragment2.setDownloadSize(downloadedSize + "/" + totalSize);
        return Unit.INSTANCE;
    }
}
