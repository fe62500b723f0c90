/*
 * Passes a response to the suspend handler only when its value is null, else ignores it.
 */
package app.pay

import media.decode.PayResponse

class ActionClickListener(
    private val payButton: suspend (PayResponse) -> Unit,
) {
    suspend operator fun invoke(response: PayResponse) {
        // 仅在没有结果值时继续处理
        if (response.value == null) {
            payButton.invoke(response)
        }
    }
}
