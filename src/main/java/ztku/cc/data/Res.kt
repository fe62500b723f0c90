/*
 * Holds a single list of Category values in an immutable data class.
 */
package ztku.cc.data

data class Res(
    val category: List<Category>
)
