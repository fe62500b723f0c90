/*
 * Immutable record pairing a code and message with a WallPaperDatas list, page numbers and a Path.
 */
package ztku.cc.data

data class WallPaperData (
    val code: Int,
    val data: List<WallPaperDatas>,
    val message: String,
    val page: Int,
    val page_all: Int,
    val path: Path
)
