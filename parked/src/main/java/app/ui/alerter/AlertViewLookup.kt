/*
 * Lazily produces one of two values, chosen by type. A nonzero type gives the platform navigation
 * bar height in pixels, and zero gives the alert's flContent view.
 */
package app.ui.alerter

import android.view.View
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AlertViewLookup(val alert: Alert, val type: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        if (this.type != 0) {
            // height of the system navigation bar in pixels
            val alert2 = this.alert
            // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize(0) then
            // throws Resources.NotFoundException.
            val resourceId =
                alert2.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return alert2.resources.getDimensionPixelSize(resourceId)
        }
        return this.alert.findViewById<View?>(R.id.flContent)
    }
}
