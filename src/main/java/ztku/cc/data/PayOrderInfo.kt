/*
 * Immutable record of a payment order; buyer, endtime and param are typed Any, so callers must
 * cast them.
 */
package ztku.cc.data

data class PayOrderInfo(
    val addtime: String,
    val buyer: Any,
    val code: Int,
    val endtime: Any,
    val money: String,
    val msg: String,
    val name: String,
    val out_trade_no: String,
    val param: Any,
    val pid: String,
    val status: String,
    val trade_no: String,
    val type: String
)
