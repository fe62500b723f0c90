/*
 * Handles the error step of a flow for the wallpaper fragment. invoke receives the collector, the
 * throwable and a continuation, and forwards to handleError. handleError builds a new handler with
 * the same label, stores the throwable on it, and calls invokeSuspend directly. invokeSuspend
 * passes the result through AppUtils.throwOnFailure, prints the stack trace and stops the
 * fragment's refresh layout as failed. The label chooses which indicator stops: label 1 ends
 * load-more, and every other label ends refresh.
 */
package app.ui.fragment.main;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.utils.AppUtils;

// 错误处理：打印异常，并按 label 结束刷新或加载更多
public final class LoadErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Assigned by handleError after construction; invokeSuspend dereferences it, so it must be set
     * before invokeSuspend runs.
     */
    public Throwable exception;
    /**
     * Fixed at construction and only read to choose a branch; it never changes during a run.
     */
    public final int label;
    public final TabsFragmentWallpaper wallpaper;

    public LoadErrorContinuation(TabsFragmentWallpaper wallpaper, Continuation completion, int label) {
        // Arity 3 matches the Function3 signature that invoke implements.
        super(3, completion);
        this.label = label;
        this.wallpaper = wallpaper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                AppUtils.throwOnFailure(result);
                this.exception.printStackTrace();
                this.wallpaper.getBinding().srl.finishRefresh(false);
                return Unit.INSTANCE;
            // This is the only branch that calls finishLoadMore; cases 0, 2 and default behave
            // identically.
            case 1:
                AppUtils.throwOnFailure(result);
                this.exception.printStackTrace();
                this.wallpaper.getBinding().srl.finishLoadMore(false);
                return Unit.INSTANCE;
            case 2:
                AppUtils.throwOnFailure(result);
                this.exception.printStackTrace();
                this.wallpaper.getBinding().srl.finishRefresh(false);
                return Unit.INSTANCE;
            default:
                AppUtils.throwOnFailure(result);
                this.exception.printStackTrace();
                this.wallpaper.getBinding().srl.finishRefresh(false);
                return Unit.INSTANCE;
        }
    }

    public final Object handleError(Throwable th, Continuation completion) {
        switch (this.label) {
            case 0: {
                LoadErrorContinuation handler = new LoadErrorContinuation(this.wallpaper, completion, 0);
                handler.exception = th;
                // invokeSuspend is called synchronously with Unit, so the stack trace and UI call
                // happen on the thread that runs the catch step.
                handler.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                LoadErrorContinuation handler = new LoadErrorContinuation(this.wallpaper, completion, 1);
                handler.exception = th;
                handler.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                LoadErrorContinuation handler = new LoadErrorContinuation(this.wallpaper, completion, 2);
                handler.exception = th;
                handler.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                // Any label outside 0 to 2 is mapped to 3, which invokeSuspend handles in its
                // default branch by ending refresh.
                LoadErrorContinuation handler = new LoadErrorContinuation(this.wallpaper, completion, 3);
                handler.exception = th;
                handler.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invoke(Object flowCollector, Object th, Object completion) {
        // Every branch makes the same call, and the flowCollector argument is ignored.
        switch (this.label) {
            case 0:
                return handleError((Throwable) th, (Continuation) completion);
            case 1:
                return handleError((Throwable) th, (Continuation) completion);
            case 2:
                return handleError((Throwable) th, (Continuation) completion);
            default:
                return handleError((Throwable) th, (Continuation) completion);
        }
    }
}
