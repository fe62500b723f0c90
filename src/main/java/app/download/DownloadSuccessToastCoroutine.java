/*
 * Suspend lambda that shows a short download-complete toast on the captured activity. create
 * ignores its first argument and copies only the activity into a new instance. invoke runs that
 * instance's invokeSuspend with Unit at once and returns Unit, so the toast appears before invoke
 * returns. No step suspends. It must be invoked where a Toast can be shown.
 */
package app.download;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.utils.AppUtils;

public final class DownloadSuccessToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FragmentActivity activity;

    public DownloadSuccessToastCoroutine(FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps separate invocations from sharing continuation state.
        return new DownloadSuccessToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DownloadSuccessToastCoroutine coroutine = (DownloadSuccessToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in as obj is handed to AppUtils.throwOnFailure, which runs
        // before the toast.
        AppUtils.throwOnFailure(obj);
        FragmentActivity fragmentActivity = this.activity;
        Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
        Toast.makeText(fragmentActivity, "下载完成!", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
