/*
 * Immutable record pairing a name with an image string and a URL string.
 */
package ztku.cc.data

data class KeyBoardItem(
    val name: String,
    val img: String,
    val url: String
)
