/*
 * Day arithmetic in the device's default time zone, built on Calendar.
 */
package stats.json

import java.util.Calendar

object TimeUtils {

    /**
     * 两个毫秒时间是否在本地时区的同一天
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        // Year must match as well, since day-of-year alone repeats every year; 23:59 and 00:01 the
        // next morning give false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * 从 startTime 所在日到 endTime 所在日相隔的自然天数（本地时区）；同一天为0，次日为1。
     * Counted between the two midnights and rounded, so a daylight-saving day still counts as one.
     */
    fun daysBetween(startTime: Long, endTime: Long): Long {
        val dayMillis = 24L * 60 * 60 * 1000
        val diff = startOfDay(endTime) - startOfDay(startTime)
        // Example: a 23-hour day gives 23/24 ≈ 0.96, which rounds to 1; an end before the start
        // gives a negative count.
        return Math.round(diff.toDouble() / dayMillis)
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Keeps the date and zeroes the time of day in local time.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
