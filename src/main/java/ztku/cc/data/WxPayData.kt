/*
 * Bundles eight payment parameters, including a signature and nonce, into one immutable value.
 */
package ztku.cc.data

data class WxPayData(
    val timeStamp: Long,
    val `package`: String,
    val appId: String,
    val sign: String,
    val signType: String,
    val prepayId: String,
    val partnerId: String,
    val nonceStr: String
)
