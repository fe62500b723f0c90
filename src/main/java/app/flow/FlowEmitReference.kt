/*
 * Adapts FlowCollector.emit into a plain three-argument function that takes the collector, the
 * value and the continuation, all untyped.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to FlowCollector.emit taking the collector, the value and the continuation.
object FlowEmitReference : FunctionReferenceImpl(3, FlowCollector::class.java, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Yields COROUTINE_SUSPENDED if emit suspends, otherwise the finished result, and skips any
     * continuation interceptor.
     */
    override fun invoke(collector: Any?, value: Any?, continuation: Any?): Any? =
        (suspend { (collector as FlowCollector<Any?>).emit(value) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
