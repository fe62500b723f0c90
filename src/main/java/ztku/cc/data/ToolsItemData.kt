package ztku.cc.data

/**
 * 工具箱项
 *
 * @property icon 图标
 * @property title 标题
 * @property img 图片
 * @property url 链接
 * @property help 帮助
 */
data class ToolsItemData(
    val icon: String,
    val title: String,
    val img: String,
    val url: String,
    val help: String
)
