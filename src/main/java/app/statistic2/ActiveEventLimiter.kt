/*
 * Limits how often statistic events with kType 0 are reported. Other events always pass. There are
 * two checks: at most MAX_DAILY_ACTIVE_EVENTS per calendar day, with the counter and its time
 * stored in SharedPrefs2, and at most one every MIN_INTERVAL_MILLIS, tracked by an in-memory
 * timestamp. loadCount resets the counter when the day changes. shouldReportEvent increments the
 * counter only for events that pass both checks.
 */
package app.statistic2

import com.zalnevan.statistic.event.JBStatisticEvent
import app.storage.SharedPrefs2
import kotlin.math.abs
import stats.json.TimeUtils

internal object ActiveEventLimiter {

    // sharedPreferences 记录数量的键名
    private const val COUNT_KEY = "sp_active_event_count_key"

    // sharedPreferences 记录数量记录时间的键名
    private const val RECORD_TIME_KEY = "sp_active_record_time_key"

    // 每日最大激活事件上报数量
    private const val MAX_DAILY_ACTIVE_EVENTS = 50

    // 1. 防抖机制：记录上一次事件上报的时间，用于防抖机制
    private var lastEventTime = 0L

    // 防抖间隔：每次允许上报的最小间隔时间（毫秒）
    private const val MIN_INTERVAL_MILLIS = 10000L // 10 秒

    /**
     * Each save also stamps the current time, so the record time is the time of the last write,
     * which loadCount compares against today.
     */
    private fun saveCount(cnt: Int) {
        SharedPrefs2.putInt(COUNT_KEY, cnt)
        SharedPrefs2.putLong(RECORD_TIME_KEY, System.currentTimeMillis())
    }

    /**
     * 读取本地存储的激活事件上报数量
     *
     * 处理逻辑：1. 获取上次记录的上报时间（跨天的，有效期一天）
     *
     * @return 是否已达到上报上限和已上报次数
     */
    private fun loadCount(): Pair<Boolean, Int> {
        // 2. 获取上次记录的时间
        val recordTime = SharedPrefs2.getLong(RECORD_TIME_KEY, 0L)
        val timeNow = System.currentTimeMillis()

        // 3. 非同一天，清零计数并更新记录时间，返回值 false，处理下一波激活事件上报
        if (!TimeUtils.isSameDay(recordTime, timeNow)) {
            // The first check of a new day writes 0 and the current time, so the count starts
            // again from zero.
            saveCount(0) // 清空计数并更新时间
            return false to 0
        }

        // 4. 获取当前计数，达到上限时返回 true，跳过激活事件不做上报处理
        val count = SharedPrefs2.getInt(COUNT_KEY, 0)

        // A stored count of 49 gives (false, 49); the event is allowed and 50 is saved. The next
        // call gives (true, 50) and is refused.
        return (count >= MAX_DAILY_ACTIVE_EVENTS) to count
    }

    /**
     * 检查是否需要上报当前日志
     */
    fun shouldReportEvent(currentEvent: JBStatisticEvent?): Boolean {
        /**
         * 1. kType 非激活事件无需做上报限制
         * 2. kType 为激活事件需检查当前事件是否超过最大数量
         */
        if (currentEvent?.kType != 0) {
            // A null event also lands here, because null != 0.
            return true // 非激活事件类型，直接上报
        }

        val (incomeReached, activeEventCount) = loadCount()

        /**
         * 激活事件是否上报：根据前面的次数判断
         */
        val needReport = when {
            // 上次已达标则返回 false 标识不做上报
            incomeReached -> false
            // 检测上报间隔是否满足防抖
            else -> {
                val currentTime = System.currentTimeMillis()
                // lastEventTime starts at 0 and is not persisted, so the first event after process
                // start passes. The comparison is strict: a gap of exactly 10000 ms is refused.
                val diff = abs(currentTime - lastEventTime)
                if (diff > MIN_INTERVAL_MILLIS) {
                    lastEventTime = currentTime
                    // Only reported events raise the count; events refused by the interval check
                    // do not.
                    saveCount(activeEventCount + 1)
                    true
                } else {
                    // 在防抖间隔内，丢弃当前事件
                    false // 防抖中，不上报
                }
            }
        }

        return needReport
    }
}
