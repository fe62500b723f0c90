package ztku.cc.data

/**
 * The photo of one wallpaper feed entry.
 */
data class PhotoInfo(
    val path: String
)
