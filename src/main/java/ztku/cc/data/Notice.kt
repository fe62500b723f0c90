/*
 * Holds four strings; show is plain text rather than a boolean flag.
 */
package ztku.cc.data

data class Notice(
    val content: String,
    val event: String,
    val eventContent: String,
    val show: String
)
