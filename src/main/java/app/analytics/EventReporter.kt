/*
 * Sends analytics data to three SDKs. Account and one-time registration data go to Statistic, and
 * named events fan out to MobclickAgent and StatService. The only shared state is a SharedPrefs2
 * boolean that keeps the registration report to a single send.
 */
package app.analytics

import app.config.LibraryConfig
import app.log.AppLogger
import app.storage.SharedPrefs2
import com.baidu.mobstat.StatService
import com.umeng.analytics.MobclickAgent
import statistic.api.Statistic

object EventReporter {
    const val REGISTER_REPORTED_KEY = "sp_register_event_reported" // 注册信息上报后全局存在一次就可以

    /**
     * The flag is checked before anything is built and set after trackParams. A second call is
     * therefore a no-op even when the first had no account_id and sent an empty map.
     */
    fun reportRegisterOnce(accountId: String?) {
        if (SharedPrefs2.getBoolean(REGISTER_REPORTED_KEY)) {
            return
        }
        val event = LinkedHashMap<String, String>()
        if (!accountId.isNullOrEmpty()) {
            event.put("account_id", accountId)
        }
        Statistic.trackParams(event)
        SharedPrefs2.putBoolean(REGISTER_REPORTED_KEY, true)
    }

    fun reportAccount(accountId: String?) {
        if (!accountId.isNullOrEmpty()) {
            Statistic.trackAccount(accountId)
        }
    }

    private fun reportUmeng(eventName: String, subEvent: String? = null) {
        val context = LibraryConfig.getAppContext()
        // A null or empty subEvent picks the two-argument overload, so no blank label is attached.
        if (subEvent.isNullOrEmpty()) {
            MobclickAgent.onEvent(context, eventName)
        } else {
            MobclickAgent.onEvent(context, eventName, subEvent)
        }
    }

    private fun reportBaidu(eventName: String, subEvent: String? = null) {
        StatService.onEvent(LibraryConfig.getAppContext(), eventName, subEvent)
    }

    fun reportEvent(eventName: String?, subEvent: String? = null) {
        if (eventName.isNullOrEmpty()) {
            return
        }
        AppLogger.debugWithTag("STAT", "onEvent: $eventName, subEvent=$subEvent")
        // Any Throwable is swallowed so analytics never breaks the caller. If reportUmeng throws,
        // reportBaidu is skipped for that event.
        try {
            reportUmeng(eventName, subEvent)
            reportBaidu(eventName, subEvent)
        } catch (_: Throwable) {
            // swallow
        }
    }
}
