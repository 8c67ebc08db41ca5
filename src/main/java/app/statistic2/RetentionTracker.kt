/*
 * At most once per calendar day, reportRetention stores the install time if it is absent and marks
 * the day as handled. It then maps the days since install to an event name and queues an event
 * built by StatisticEventFactory.createEvent through StatisticManager. Days that have no name
 * still mark the day.
 */
package app.statistic2

import app.storage.SharedPrefs2
import statistic.dispatch.StatisticManager
import stats.json.TimeUtils

/**
 * 留存统计管理类
 * 负责记录安装时间和生成留存事件名称
 */
object RetentionTracker {
    // 安装时间记录键
    private const val INSTALL_TIME_KEY = "sp_app_install_settime"

    // 留存时间记录键
    private const val RETENTION_TIME_KEY = "sp_app_retenti_settime"

    /**
     * 获取留存事件名称
     * 根据当前时间与安装日期的差值，获取对应的留存事件名称
     */
    private fun getRetentionEventName(): String? {
        // 获取留存天数
        val retentionDays = getDaysSinceInstall()

        // 根据留存天数生成事件名称
        return when {
            // 第 1 天留存
            retentionDays == 1L -> "next_day_open"

            // 第 2-7 天留存
            retentionDays in 2..7 -> "retention_${retentionDays}d"

            // 第 14 天留存
            retentionDays == 14L -> "retention_14d"

            // 第 30 天留存
            retentionDays == 30L -> "retention_30d"

            // 其他天数不统计
            else -> null
        }
    }

    /**
     * 记录安装时间
     * 尚未记录时写入当前时间
     */
    private fun recordInstallTime() {
        val spProvider = SharedPrefs2
        val installTime = spProvider.getLong(INSTALL_TIME_KEY, 0L)
        // The install time is written only once; later calls keep the first value.
        if (installTime <= 0L) {
            spProvider.putLong(INSTALL_TIME_KEY, System.currentTimeMillis())
        }
    }

    /**
     * 计算安装后的天数
     * 根据安装日期和当前时间计算安装后的天数
     */
    private fun getDaysSinceInstall(): Long {
        val spProvider = SharedPrefs2
        val installTime = spProvider.getLong(INSTALL_TIME_KEY, 0L)
        val timeNow = System.currentTimeMillis()
        // Without this guard an unset time of 0 would be measured from the epoch.
        if (installTime <= 0L) return 0L // 安装日期未记录，则直接返回 0
        return TimeUtils.daysBetween(installTime, timeNow)
    }

    /**
     * 上报留存事件
     * 每天最多上报一次
     */
    fun reportRetention() {
        // Because the install time is recorded on the very first call, the day count is 0 that
        // day, which maps to no event.
        recordInstallTime()
        val spProvider = SharedPrefs2
        val retentionTime = spProvider.getLong(RETENTION_TIME_KEY, 0L)
        val lastNow = System.currentTimeMillis()
        // 是否同一天
        val sameDay = TimeUtils.isSameDay(retentionTime, lastNow)
        if (!sameDay) {
            // The day is marked before the name is worked out, so days with no name (for example 0
            // or 8 to 13) still use up that day's check. A second call on the same day does
            // nothing.
            spProvider.putLong(RETENTION_TIME_KEY, System.currentTimeMillis())
            // If daysBetween returns 3, the name is "retention_3d"; 1 gives "next_day_open"; 14
            // and 30 have fixed names.
            getRetentionEventName()?.takeIf { it.isNotEmpty() }?.also {
                StatisticManager.queue(StatisticEventFactory.createEvent(it))
            }
        }
    }
}
