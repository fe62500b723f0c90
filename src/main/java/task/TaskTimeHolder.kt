package task

import java.util.Date

/**
 * The day's first task completion time (pref TaskTime), as TaskActivity last read or wrote it.
 */
object TaskTimeHolder {
    var taskTime: Date? = null
}
