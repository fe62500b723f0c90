package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Catch, then collect: upstream failures of flow go to action, a handler written in Java as a
 * Function3 (collector, throwable, continuation), which Kotlin's catch does not accept as its lambda.
 */
class CatchingFlow<T>(
    private val flow: Flow<T>,
    private val action: Function3<FlowCollector<T>, Throwable, Continuation<Unit>, Any?>
) {
    suspend fun collect(collector: FlowCollector<T>) {
        flow.catch { e ->
            suspendCoroutineUninterceptedOrReturn<Unit> { c -> action.invoke(this, e, c) }
        }.collect(collector)
    }
}
