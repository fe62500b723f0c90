/*
 * Holds a total, a next_start string and an ArrayList whose contents stay mutable despite val, so
 * equality follows later changes.
 */
package ztku.cc.data

import java.util.ArrayList

data class WallpaperNewDatas(
    val total: Int,
    val next_start: String,
    val object_list: ArrayList<ObjectList>
)
