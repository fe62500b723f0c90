/*
 * Immutable record of five strings, with equality and copy generated from all fields.
 */
package ztku.cc.data

data class TaskSuccess(
    val title:String,
    val content:String,
    val event: String,
    val eventContent: String,
    val show:String
)
