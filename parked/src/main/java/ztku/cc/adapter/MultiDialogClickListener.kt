/*
 * Adapts a dialog click to one of three static handlers by storing their extra arguments untyped
 * and casting them back when the click arrives.
 */
package ztku.cc.adapter

import android.content.DialogInterface

import java.io.Serializable

import kotlin.jvm.internal.u6e6u6d6u6d8_2
import kotlin.jvm.internal.u6e6u6d6u6df_2

import app.ui.activity.BrowserActivity
import app.ui.activity.TaskActivity

// Routes a dialog click to the handler selected by kind.
class MultiDialogClickListener(
    val kind: Int,
    val arg2: Serializable,
    val arg1: Any,
    val arg3: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Any kind other than 0 or 1, including negatives, goes to the TaskActivity handler, and a
        // mismatched argument type fails its cast with ClassCastException.
        when (kind) {
            // The handlers take arg1 before arg2, which is the reverse of the constructor order.
            0 -> IosAdapter.onItemsDialogClick(arg1 as Array<String>,arg2 as u6e6u6d6u6d8_2,arg3 as IosAdapter, di, i)
            1 -> BrowserActivity.onDialogClick(arg1 as BrowserActivity,arg2 as String,arg3 as u6e6u6d6u6df_2,di, i)
            else -> TaskActivity.onDialogClick(arg1 as TaskActivity,arg2 as String,arg3 as u6e6u6d6u6df_2, di, i)

        }
    }
}
