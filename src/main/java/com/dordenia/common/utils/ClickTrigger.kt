/*
 * Tracks bursts of rapid taps with one timestamp and one counter that all three methods share, so
 * taps sent to different methods add to the same count. Each method restarts the run when the gap
 * since the previous tap exceeds the interval, and shows its toast once its own threshold is
 * reached.
 */
package com.dordenia.common.utils

import app.config.LibraryConfig

/**
 * Counts quick successive clicks (each within [INTERVAL_CLICK_TIME] of the previous one)
 * and triggers a hidden action once the required count is reached.
 */
object ClickTrigger {

    /**
     * Starts at zero, so the first call sees a huge gap and begins a run at 1.
     */
    private var mClickTime: Long = 0
    private var mClickCount: Int = 0
    private const val INTERVAL_CLICK_TIME: Long = 300

    @JvmStatic
    fun handleFiveClicks() {
        val curTime = System.currentTimeMillis()
        val intervalTime = curTime - mClickTime
        if (intervalTime > INTERVAL_CLICK_TIME) {
            mClickCount = 1
        } else {
            if (++mClickCount >= 5) {
                ToastUtils.showLongToast(DeviceInfoUtils.getChannel(LibraryConfig.getAppContext()))
                // Resetting to 0 means a new trigger needs five more quick taps: the count goes 1,
                // 2, 3, 4, 5.
                mClickCount = 0
            }
        }
        // Updated on every call, so each gap is measured from the last tap, not from the start of
        // the run.
        mClickTime = curTime
    }

    @JvmStatic
    fun toggleDebugMode() {
        val curTime = System.currentTimeMillis()
        val intervalTime = curTime - mClickTime
        // The check uses >, so a gap of exactly 300 ms still counts toward the ten taps.
        if (intervalTime > INTERVAL_CLICK_TIME) {
            mClickCount = 1
        } else {
            if (++mClickCount >= 10) {
                val debugMode = !LibraryConfig.isDebugMode
                LibraryConfig.setDebugMode(debugMode)
                ToastUtils.showLongToast("Debug ${if (debugMode) "open" else "close"}")
                mClickCount = 0
            }
        }
        mClickTime = curTime
    }

    @JvmStatic
    fun showInfoOnSixClicks() {
        val curTime = System.currentTimeMillis()
        val intervalTime = curTime - mClickTime
        if (intervalTime > INTERVAL_CLICK_TIME) {
            mClickCount = 1
        } else {
            if (++mClickCount >= 6) {
                val context = LibraryConfig.getAppContext()
                ToastUtils.showLongToast("${DeviceInfoUtils.getVersionName(context)}=>${DeviceInfoUtils.getVersionCode(context)}")
                mClickCount = 0
            }
        }
        mClickTime = curTime
    }

}
