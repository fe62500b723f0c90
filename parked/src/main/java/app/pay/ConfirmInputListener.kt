/*
 * Suspends until the wrapped SuspendCallAdapter yields a result, then emits that result unchanged
 * into the given flow collector.
 */
package app.pay

import app.coroutine.Marker2
import app.coroutine.SuspendCallAdapter
import kotlinx.coroutines.flow.FlowCollector

class ConfirmInputListener(
    private val offerAcceptedListener: Marker2,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
        val result = (offerAcceptedListener as SuspendCallAdapter).await()
        flowCollector.emit(result)
    }
}
