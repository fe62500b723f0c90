/*
 * Immutable record for one item with an icon, a title, three image strings and help text;
 * webStatus is false when not given.
 */
package ztku.cc.data

data class IosDataItem(
    val icon: String,
    val title: String,
    val img1: String,
    val img2: String,
    val img3: String,
    val webStatus: Boolean = false,
    val help: String
)
