package app.ui.activity;

import java.io.File;

import continuations.Continuation;
import functions.SuspendBlock;
import lambdas.SuspendLambda;
import app.utils.AppUtils;
import scopes.CoroutineScope;
import singletons.CoroutineSingletons;
import app.errors.Unit;

/**
 * Runs scanFiles on whatever dispatcher launched this coroutine. If that is the main thread, the
 * scan blocks it until done.
 */
public final class ScanFilesCoroutine extends SuspendLambda implements SuspendBlock {
    public final FileSelectActivity activity;
    public final File file;

    @Override // functions.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        return ((ScanFilesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(obj);
        // It never suspends, so the whole scan happens within this single call.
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
