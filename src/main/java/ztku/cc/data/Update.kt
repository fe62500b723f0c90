package ztku.cc.data

/**
 * 更新数据类
 *
 * @property appver 版本号
 * @property content 更新内容
 * @property url 地址
 * @property website 网站地址
 */
data class Update(
    val appver: String,
    val content: String,
    val url: String,
    val website: String
)
