/*
 * Coroutine body that shows a short toast on the captured activity, saying the download failed and
 * asking the user to contact customer service. create ignores its value and copies only the
 * activity into the new instance, and invoke runs the body at once.
 */
package app.download;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.utils.AppUtils;

public final class DownloadFailedToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;

    public DownloadFailedToastCoroutine(FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadFailedToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DownloadFailedToastCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        FragmentActivity fragmentActivity = this.activity;
        // Fails fast with Kotlin's null-parameter error if the captured activity is null, before
        // Toast.makeText is reached.
        Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
        Toast.makeText(fragmentActivity, "下载失败，请联系客服!", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
