/*
 * Pairs exactly one PhotoInfo with one AlbumInfo, and neither may be null.
 */
package ztku.cc.data

data class ObjectList(
    val photo: PhotoInfo,
    val album: AlbumInfo
)
