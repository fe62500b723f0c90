package app.download

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

// Exception of download Failed to toast
fun <T> Flow<T>.downloadFailedToast(activity: FragmentActivity): Flow<T> = catch { e ->
    e.printStackTrace()
    // Only failures from upstream of this operator land here; the flow then completes without
    // rethrowing.
    CommonUtils.loadDialog.dismiss()
    // The toast needs the main thread.
    withContext(Dispatchers.Main) {
        DownloadFailedToastCoroutine(activity, null).invoke(this, null)
    }
}

// Exception of download Failed to load page
fun <T> Flow<T>.downloadFailToast(activity: FragmentActivity): Flow<T> = catch { e ->
    e.printStackTrace()
    // Same handling and message as above.
    CommonUtils.loadDialog.dismiss()
    withContext(Dispatchers.Main) {
        DownloadFailToastCoroutine(activity, null).invoke(this, null)
    }
}
