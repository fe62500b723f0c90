/*
 * One category entry: numeric id and status, title, cover, and three time fields kept as strings.
 */
package ztku.cc.data

data class WallpaperCateItem(
    val id: Int,
    val title: String,
    val top_date: String,
    val cover: String,
    val status: Int,
    val create_time: String,
    val update_time: String
)
