package ztku.cc.data

/**
 * 壁纸
 */
data class MeiTuWallpaper(
    val code: Int,
    val msg: String,
    val res: wallpaperRes
)
