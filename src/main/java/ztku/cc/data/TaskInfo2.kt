/*
 * Immutable record of one flag, three text fields, a button label and an integer id.
 */
package ztku.cc.data

data class TaskInfo2(
    val switch:Boolean,
    val title:String,
    val title2:String,
    val content:String,
    val button1:String,
    val taskid:Int
)
