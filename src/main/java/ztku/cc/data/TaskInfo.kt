/*
 * Immutable bundle of a switch flag with two titles, content and two button labels.
 */
package ztku.cc.data

data class TaskInfo(
    val switch: Boolean,
    val title: String,
    val title2: String,
    val content: String,
    val button1: String,
    val button2: String
)
