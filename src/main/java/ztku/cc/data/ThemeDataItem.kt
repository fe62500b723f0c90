/*
 * Immutable record of four strings; two instances are equal only when all four match.
 */
package ztku.cc.data

data class ThemeDataItem(
    val title: String,
    val img: String,
    val url: String,
    val model: String
)
