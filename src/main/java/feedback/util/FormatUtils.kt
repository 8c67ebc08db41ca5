/*
 * Helpers for bounds-checked list access and for formatting epoch milliseconds with a
 * SimpleDateFormat pattern in the default locale.
 */
package feedback.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    /**
     * 获取指定index的数据，越界或列表为空时返回null
     */
    fun <T> getItemAt(position: Int, list: List<T>?): T? {
        if (list.isNullOrEmpty() || position < 0) {
            return null
        }
        // For a list of size 3, positions 0 to 2 return items and 3 or above return null.
        return if (position >= list.size) {
            null
        } else list[position]

    }

    fun formatTime(millis: Long, format: String): String? {
        return try {
            // An invalid pattern makes this constructor throw, which lands in the catch block.
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            formatter.format(Date(millis))
        } catch (e: Throwable) {
            runSafety { throw e }
            null
        }

    }
}
