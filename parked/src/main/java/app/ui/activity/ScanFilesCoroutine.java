/*
 * Runs FileSelectActivity.scanFiles on the stored File inside a coroutine. The body has no
 * suspension point, so it runs in one step on whatever thread the launching scope uses.
 */
package app.ui.activity;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class ScanFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileSelectActivity activity;
    public final File file;

    @Override // functions.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        // create builds a new instance that carries the same activity and file for each launch;
        // the CoroutineScope argument is only cast.
        return ((ScanFilesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        // The scan runs on the caller's dispatcher, because this body does not switch threads.
        activity.scanFiles(file);
        return Unit.INSTANCE;
    }

    public ScanFilesCoroutine(FileSelectActivity fileSelectActivity, File file, Continuation continuation) {
        super(2, continuation);
        this.activity = fileSelectActivity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanFilesCoroutine(activity, file, continuation);
    }
}
