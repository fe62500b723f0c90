/*
 * Pairs a code string with a title; both fields decide equality.
 */
package ztku.cc.data

data class WorkStatus(
    val code: String,
    val title: String
)
