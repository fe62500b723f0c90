/*
 * Immutable record of an integer code, a message string and a required Res payload.
 */
package ztku.cc.data

data class MeiTuData(
    val code: Int,
    val msg: String,
    val res: Res
)
