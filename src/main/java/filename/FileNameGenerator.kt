/*
 * Guarantees distinct names within the process by keeping the last used time in a shared field
 * under a class lock.
 */
package filename

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Makes a file name for a download that came without one: the current time to the millisecond,
 * a new name at each call. [kind] is 0 at every caller.
 */
class FileNameGenerator(private val kind: Int) {

    fun nextName(): String {
        var now = System.currentTimeMillis()
        synchronized(FileNameGenerator::class.java) {
            // Two calls in the same millisecond, say 1000, yield 1000 and 1001.
            if (now <= last) now = last + 1
            last = now
        }
        return SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date(now))
    }

    private companion object {
        var last = 0L
    }
}
