/*
 * Three display strings held together as one value, with generated equality and copy.
 */
package ztku.cc.data

data class VipServiceInfo(
    val vipServiceTitle: String,
    val vipServiceTitle2: String,
    val vipServiceButtonTitle: String
)
