package access

import android.content.Context
import app.main.MainActivity

/**
 * The task gate's flag: true only after the task dialog opened the bound app
 * (TaskDialogClickListener writes "isTask2"); false when absent.
 */
object AccessChecker {
    @JvmStatic
    fun isAllowed(context: Context): Boolean {
        return MainActivity.prefs(context).getBoolean("isTask2", false)
    }
}
