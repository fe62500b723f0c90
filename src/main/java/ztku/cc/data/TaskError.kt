/*
 * Immutable bundle of a show flag with title, content, colour and button-label strings.
 */
package ztku.cc.data

data class TaskError(
    val show: Boolean,
    val title: String,
    val content: String,
    val color: String,
    val buttonTitle: String
)
