/*
 * Decides whether to show the update prompt and persists the new-version flag. It keeps two
 * "later" records. markLaterClicked sets an in-memory one that gives a fixed 24-hour quiet period
 * and is lost on restart. saveLaterClickTime writes a SharedPrefs2 timestamp that is checked
 * against the remote interval, which is in days.
 */
package app.update

import app.storage.SharedPrefs2
import com.selbera.recording.config.RemoteConfig

/**
 * 更新标记与暂不更新弹窗
 */
object UpdatePrompt {

    const val HAS_NEW_VERSION_KEY = "sp_app_has_new_update_flag_key" // 标记是否已经检查过更新并且有新版本
    const val CLICK_LATER_TIME_KEY = "sp_app_click_up_later_time_key" // 记录点击暂不更新的时间
    private var laterClicked: Boolean = false
    private var laterClickTime: Long = 0L

    fun markLaterClicked() {
        laterClicked = true
        laterClickTime = System.currentTimeMillis()
    }

    /**
     * 计算是否显示更新弹窗
     */
    fun shouldShowUpdate(): Boolean {
        // A remote interval of zero or less turns off all throttling, and the prompt always shows.
        val expiredTime = RemoteConfig.getUpgradeCheckInterval()
        if (expiredTime <= 0) {
            return true
        }
        // 24 小时内不再强推
        if (laterClicked && kotlin.math.abs(System.currentTimeMillis() - laterClickTime) <= 24 * 60 * 60 * 1000) {
            // abs also keeps the prompt hidden if the clock moved backwards by less than 24 hours.
            return false
        }
        return isLaterWindowExpired()
    }

    /**
     * 点击【暂不更新】以后在该参数时间内不再弹出更新弹窗
     */
    fun isLaterWindowExpired(): Boolean {
        val expiredTime = RemoteConfig.getUpgradeCheckInterval()
        // 距离上次点击暂不更新已过去的时间
        val diffTime = System.currentTimeMillis() - SharedPrefs2.getLong(CLICK_LATER_TIME_KEY)
        // With an interval of 3, the window is 3 × 86,400,000 = 259,200,000 ms. The prompt returns
        // only after more time than that has passed since the stored click.
        return diffTime > expiredTime * 24L * 60 * 60 * 1000
    }

    fun isNewVersionFlagSet(): Boolean = SharedPrefs2.getBoolean(HAS_NEW_VERSION_KEY, false)

    fun setNewVersionFlag(hasNew: Boolean) {
        SharedPrefs2.putBoolean(HAS_NEW_VERSION_KEY, hasNew)
    }

    fun saveLaterClickTime() {
        SharedPrefs2.putLong(CLICK_LATER_TIME_KEY, System.currentTimeMillis())
    }
}
