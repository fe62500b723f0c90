/*
 * Wraps a single WallpaperNewDatas payload together with an integer status.
 */
package ztku.cc.data

data class WallpaperNewData(
    val status: Int,
    val data: WallpaperNewDatas
)
