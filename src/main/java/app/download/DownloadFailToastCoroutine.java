/*
 * Suspend lambda that shows a short failure toast on the captured activity. invoke builds a fresh
 * instance through create, runs invokeSuspend with Unit on the calling thread and returns Unit.
 * The body completes without suspending. Because it touches a Toast, the caller has to run it on a
 * thread that can show one, normally the main thread.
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

public final class DownloadFailToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FragmentActivity activity;

    public DownloadFailToastCoroutine(FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadFailToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DownloadFailToastCoroutine coroutine = (DownloadFailToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to AppUtils.throwOnFailure before any work, so a failure
        // result stops the toast.
        AppUtils.throwOnFailure(obj);
        FragmentActivity fragmentActivity = this.activity;
        Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
        // Shows the failure message.
        Toast.makeText(fragmentActivity, "下载失败，请联系客服!", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
