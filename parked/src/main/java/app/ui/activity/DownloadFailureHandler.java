/*
 * Reports a failed flow to whichever screen started it. Kind 0 dismisses the shared loading dialog
 * and shows a toast on KeyBoardActivity. Kind 1 stops the refresh on a MeiTuFragment, and any
 * other kind does the same on a WallpaperFragment. invoke takes the three arguments of a kotlinx
 * flow catch action (collector, throwable, continuation) and hands the throwable to handleError.
 * handleError builds a fresh handler of the same kind and target, stores the throwable in it and
 * runs invokeSuspend at once. The kind must match the runtime type of target, or the casts throw
 * ClassCastException.
 */
package app.ui.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import app.download.CommonUtils;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.AppUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import ztku.cc.databinding.FragmentMeituBinding;
import ztku.cc.databinding.FragmentWallpaperBinding;
import ztku.cc.ui.fragment.wallpaper.MeiTuFragment;
import ztku.cc.ui.fragment.wallpaper.WallpaperFragment;

public final class DownloadFailureHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by handleError just before invokeSuspend runs; every branch prints its stack trace, so
     * it must not be null by then.
     */
    public Throwable exception;
    /**
     * Selects the branch in every method: 0 for KeyBoardActivity, 1 for MeiTuFragment, any other
     * value for WallpaperFragment.
     */
    public final int kind;
    /**
     * Cast without a type check to the class that matches kind.
     */
    public final Object target;

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // handleError always passes Unit.INSTANCE as obj here.
                AppUtils.throwOnFailure(obj);
                exception.printStackTrace();
                AppCompatDialog alertDialog = CommonUtils.loadDialog;
                // loadDialog behaves like a Kotlin lateinit global: if it was never assigned, this
                // throws instead of dismissing, and no toast is shown.
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadDialog");
                    throw null;
                }
                alertDialog.dismiss();

                KeyBoardActivity activity = (KeyBoardActivity) target;
                Intrinsics.checkNotNullParameter(activity, "<this>");
                // Duration 0 is Toast.LENGTH_SHORT; the activity is the toast's context.
                Toast.makeText(activity, "下载失败，请联系客服!", 0).show();
                return unitObject;
            case 1:
                CoroutineSingletons coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                exception.printStackTrace();

                MeiTuFragment wallpaperFragment = (MeiTuFragment) target;
                FragmentMeituBinding fragmentMeituBinding5 = wallpaperFragment.binding;
                // A null binding means the fragment's view binding is not set yet, so the method
                // throws rather than touching the view.
                if (fragmentMeituBinding5 != null) {
                    // Passes false for this failed load so the refresh stops instead of staying
                    // pending.
                    fragmentMeituBinding5.srl.finishRefresh(false);
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            default:
                CoroutineSingletons coroutineSuspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                exception.printStackTrace();

                FragmentWallpaperBinding fragmentWallpaperBindingWith5 = ((WallpaperFragment) target).binding;
                if (fragmentWallpaperBindingWith5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                fragmentWallpaperBindingWith5.srl.finishRefresh(false);
                return unitObject;
        }
    }

    /**
     * Each call gets its own handler, so the exception field belongs to that call alone.
     * invokeSuspend finishes synchronously, and Unit is returned without suspending.
     */
    public final Object handleError(Throwable th, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                DownloadFailureHandler handler = new DownloadFailureHandler((KeyBoardActivity) target, continuation, 0);
                handler.exception = th;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                DownloadFailureHandler handler = new DownloadFailureHandler((MeiTuFragment) target, continuation, 1);
                handler.exception = th;
                handler.invokeSuspend(unit);
                return unit;
            }
            default: {
                DownloadFailureHandler handler = new DownloadFailureHandler((WallpaperFragment) target, continuation, 2);
                handler.exception = th;
                handler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // functions.SuspendFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                FlowCollector flowCollector = (FlowCollector) obj;
                return handleError((Throwable) obj2, (Continuation) obj3);
            case 1:
                FlowCollector collector = (FlowCollector) obj;
                return handleError((Throwable) obj2, (Continuation) obj3);
            default:
                FlowCollector collector3 = (FlowCollector) obj;
                return handleError((Throwable) obj2, (Continuation) obj3);
        }
    }

    /**
     * Arity 3 given to SuspendLambda matches the three parameters of invoke.
     */
    public DownloadFailureHandler(Object target, Continuation continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.target = target;
    }
}
