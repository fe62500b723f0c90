/*
 * Immutable pair of strings holding a resource value and its thumb value.
 */
package ztku.cc.data

data class Path(
    val resource: String,
    val thumb: String
)
