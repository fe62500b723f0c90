/*
 * Holds a response whose single field is a list of Vertical entries.
 */
package ztku.cc.data

data class wallpaperRes(
    val vertical: List<Vertical>
)
