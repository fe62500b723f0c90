/*
 * Turns each ProgressInfo emitted by a flow into updates on KeyBoardActivity's download progress
 * dialog. invoke makes a fresh copy through create that holds the ProgressInfo in info, then runs
 * invokeSuspend on it. invokeSuspend sets the progress value and a size label. The dialog must
 * already be assigned to downloadProgressDialog before any progress arrives, or it throws.
 */
package app.ui.activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import progress.ProgressInfo;
import app.utils.AppUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import ztku.cc.ui.dialog.DownloadProgressDialogFragment;

public final class DownloadProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the ProgressInfo for one run; only create sets it.
     */
    public Object info;
    public final KeyBoardActivity keyBoardActivity;

    public DownloadProgressUpdater(KeyBoardActivity keyBoardActivity, Continuation continuation) {
        super(2, continuation);
        this.keyBoardActivity = keyBoardActivity;
    }

    @Override // functions.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        // Each emission goes through create, so the instance that invoke is called on never has
        // its own info overwritten.
        return ((DownloadProgressUpdater) create((ProgressInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        ProgressInfo progressInfo = (ProgressInfo) info;
        KeyBoardActivity keyBoardActivity = this.keyBoardActivity;
        DownloadProgressDialogFragment downloadProgressDialogFragment = keyBoardActivity.downloadProgressDialog;
        if (downloadProgressDialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
            throw null;
        }
        // progressInfo.progress is handed over unchanged.
        downloadProgressDialogFragment.setProgress(progressInfo.progress);
        // Two integer divisions by 1024 convert bytes to megabytes and drop the fraction. For
        // example, 5,767,168 bytes / 1024 / 1024 gives 5 before the helper call.
        long l = 1024;
        String str = com.bumptech.glide.u6e6u6d6u6e2_2.ۦۗۛ(progressInfo.totalBytes / l / l) + "mb";
        String strBytesToMb = String.valueOf(com.bumptech.glide.u6e6u6d6u6e2_2.ۦۗۛ(progressInfo.downloadedBytes / l / l));
        // The field is read and checked again; both reads must find the dialog or the method
        // throws.
        DownloadProgressDialogFragment downloadProgressDialogFragment2 = keyBoardActivity.downloadProgressDialog;
        if (downloadProgressDialogFragment2 != null) {
            // The label is the downloaded value, a slash, then the total with the "mb" suffix;
            // only the total carries the unit.
            downloadProgressDialogFragment2.setDownloadSize(strBytesToMb + "/" + str);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
        throw null;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DownloadProgressUpdater downloadProgressUpdater = new DownloadProgressUpdater(keyBoardActivity, continuation);
        downloadProgressUpdater.info = obj;
        return downloadProgressUpdater;
    }
}
