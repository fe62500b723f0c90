/*
 * Shows a short toast through the adapter's context each time it is invoked.
 */
package ztku.cc.adapter

import android.widget.Toast

class ToastDownloadCallback(val adapter: IosAdapter) : (String) -> Unit {
    /**
     * The String argument is ignored.
     */
    override operator fun invoke(it: String) {
        Toast.makeText(adapter.context, "下载完成!", Toast.LENGTH_SHORT).show()
    }
}
