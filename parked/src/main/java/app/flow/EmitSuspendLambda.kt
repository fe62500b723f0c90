/*
 * Wraps a PaySinkHandler as a two-argument suspend lambda. invoke builds a fresh copy that holds
 * the sink, and invokeSuspend passes that sink to the handler. The result is either the suspension
 * marker or Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.coroutines.SuspendBlock
import app.pay.PaySink
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

class EmitSuspendLambda(
    val block: PaySinkHandler,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), SuspendBlock {

    var label = 0
    var sink: Any? = null

    // State machine: label 0 runs the handler, label 1 resumes after it suspended.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val sink = sink as PaySink
                // Set before the handler runs, so that if it suspends, the resumed call takes
                // branch 1 and does not run the handler again.
                label = 1
                // If the handler returns without suspending, control falls through to return Unit
                // at once.
                if (block.handle(sink, this) == coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = EmitSuspendLambda(block, completion as Continuation<Any?>)
        // The sink is stored on the new instance, so each invoke gets its own sink and a label
        // starting at 0.
        continuation.sink = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as PaySink, p2 as Continuation<*>) as EmitSuspendLambda).invokeSuspend(Result.success(Unit))

}
