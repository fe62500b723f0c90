/*
 * Pairs an integer code with a title string in an immutable data class.
 */
package ztku.cc.data

data class Rater(
    val code: Int,
    val title: String
)
