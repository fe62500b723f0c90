/*
 * Collector body for a stream of DownloadProgress values. Each item is handed to create, kept in
 * progressItem, and then used to update the shared DownloadHelper.dialogFragment. It sets the
 * progress bar and a size label such as "2/5mb". Sizes are whole mebibytes from integer division,
 * so fractions are dropped. For example, 3,000,000 downloaded bytes and 5,242,880 total bytes show
 * as "2/5mb". Work runs synchronously in invoke, and invoke returns Unit.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import progress.DownloadProgress;
import kotlin.Unit;
import app.utils.AppUtils;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object progressItem;

    public DownloadProgressCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DownloadProgressCoroutine downloadProgressCoroutine = new DownloadProgressCoroutine(continuation);
        // Keeps the emitted item; invokeSuspend later reads it as a DownloadProgress.
        downloadProgressCoroutine.progressItem = obj;
        return downloadProgressCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The item must be a DownloadProgress, or the cast throws ClassCastException before any UI
        // work.
        DownloadProgressCoroutine coroutine = (DownloadProgressCoroutine) create((DownloadProgress) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        DownloadProgress progress = (DownloadProgress) this.progressItem;
        DownloadProgressDialogFragment downloadProgressDialogFragment = DownloadHelper.dialogFragment;
        // DownloadHelper.dialogFragment must be set before any progress arrives, or this
        // throws.
        if (downloadProgressDialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
            throw null;
        }
        downloadProgressDialogFragment.setProgress(progress.progress);
        // Dividing by 1024 twice truncates at each step, so any total under 1,048,576 bytes shows
        // as "0mb".
        String totalSizeMB = (progress.totalBytes / 1024L / 1024L) + "mb";
        // The downloaded figure gets no unit, because the suffix after the slash serves both
        // numbers.
        String downloadedSizeMB = String.valueOf(progress.downloadedBytes / 1024L / 1024L);
        // The shared field is read again and checked again, rather than reusing the first local.
        DownloadProgressDialogFragment downloadProgressDialogFragment2 = DownloadHelper.dialogFragment;
        if (downloadProgressDialogFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
            throw null;
        }
        downloadProgressDialogFragment2.setDownloadSize(downloadedSizeMB + "/" + totalSizeMB);
        return Unit.INSTANCE;
    }
}
