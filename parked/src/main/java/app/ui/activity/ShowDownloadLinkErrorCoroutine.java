/*
 * Shows the failure to obtain a download link on KeyBoardActivity. When run, it dismisses the
 * shared CommonUtils loading dialog and then shows a short toast on the activity; invoke first
 * copies the lambda through create.
 */
package app.ui.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import app.download.CommonUtils;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class ShowDownloadLinkErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyBoardActivity keyBoardActivity;

    @Override // functions.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowDownloadLinkErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        AppCompatDialog appCompatDialog = CommonUtils.loadDialog;
        // If loadDialog was never assigned, this throws and the toast is never shown.
        if (appCompatDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadDialog");
            throw null;
        }
        // The dialog is dismissed before the toast so the loading indicator does not stay up over
        // the error.
        appCompatDialog.dismiss();
        // Rejects a null activity before it is used as the toast context.
        Intrinsics.checkNotNullParameter(keyBoardActivity, "<this>");
        // Duration 0 is Toast.LENGTH_SHORT. Toast needs a thread with a Looper, such as the main
        // thread, so the launching scope must provide one.
        Toast.makeText(keyBoardActivity, "\u83b7\u53d6\u4e0b\u8f7d\u94fe\u63a5\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d!", 0).show();
        return Unit.INSTANCE;
    }

    public ShowDownloadLinkErrorCoroutine(KeyBoardActivity keyBoardActivity, Continuation continuation) {
        super(2, continuation);
        this.keyBoardActivity = keyBoardActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is ignored; only the activity is carried into the copy.
        return new ShowDownloadLinkErrorCoroutine(keyBoardActivity, continuation);
    }
}
