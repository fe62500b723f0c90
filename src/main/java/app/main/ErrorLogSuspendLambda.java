/*
 * Runs as a Kotlin suspend lambda of three arguments that prints the stack trace of a caught
 * Throwable. invoke ignores its first argument and passes the second to handleError. handleError
 * builds a fresh instance with the same label, or 15 for ids without a case, stores the error on
 * it and runs invokeSuspend once, directly. Every label branch does the same thing: it rethrows if
 * the incoming result is a failure, then prints the stack trace, and the call returns Unit.
 */
package app.main;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ErrorLogSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final int label;
    /**
     * Set by handleError on the new instance before invokeSuspend runs. invokeSuspend dereferences
     * it, so a null value would throw NullPointerException.
     */
    public Throwable throwable;

    public ErrorLogSuspendLambda(int label, Continuation continuation) {
        super(3, continuation);
        this.label = label;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows only when obj is a failed Result. handleError passes
                // Unit, so this returns normally.
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
            case 3:
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
            case 4:
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
            default:
                ResultKt.throwOnFailure(obj);
                this.throwable.printStackTrace();
                break;
        }
        return Unit.INSTANCE;
    }

    public final Object handleError(Throwable e, Continuation continuation) {
        ErrorLogSuspendLambda lambda;
        switch (this.label) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                lambda = new ErrorLogSuspendLambda(this.label, continuation);
                break;
            default:
                // ids without their own case, 5 among them, are created as 15
                lambda = new ErrorLogSuspendLambda(15, continuation);
                break;
        }
        // This must come before the next line, because invokeSuspend reads the field.
        lambda.throwable = e;
        // Called directly rather than through the coroutine machinery, so the trace prints before
        // handleError returns.
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // The cast is unchecked, so a second argument that is not a Throwable throws
        // ClassCastException.
        return handleError((Throwable) throwable, (Continuation) continuation);
    }
}
