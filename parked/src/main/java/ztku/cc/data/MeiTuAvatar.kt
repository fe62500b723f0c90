package ztku.cc.data

/**
 * 头像
 */
data class MeiTuAvatar(
    val code: Int,
    val data: Data,
    val msg: String
)
