package ztku.cc.data

/**
 * One adesk wallpaper category: the id is a string in the answer.
 */
data class Category(
    val id: String,
    val name: String,
    val cover: String
)
