/*
 * Counts started activities to tell when the app comes to the foreground and when it leaves. init
 * registers the counting callbacks once and triggers an initial flush. Each step from 0 to 1
 * queues an active event and reports retention, and each drop back to 0 stops the upload worker.
 */
package com.zalnevan.statistic.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.statistic2.RetentionTracker
import app.statistic2.StatisticEventFactory
import statistic.dispatch.StatisticManager

/**
 * 统计初始化：每次应用回到前台上报激活事件（ActiveEventLimiter 做防抖和每日上限）和当天的留存事件，
 * 退到后台时停止上报线程。
 *
 * Needs LibraryConfig's application to be set first: the database and the request parameters
 * read the application context from there.
 */
object JBStatisticInit {

    // 已启动（可见）的 Activity 数量
    private var startedActivities = 0

    /**
     * A second call to init returns at the guard below, so the callbacks are never registered
     * twice; double registration would count every start and stop twice.
     */
    private var initialized = false

    fun init(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        application.registerActivityLifecycleCallbacks(ForegroundCallbacks())
        // 取设备id，并在取得后上报库里尚未上报的事件
        StatisticManager.flush()
    }

    private fun onForeground() {
        StatisticManager.queue(StatisticEventFactory.createActiveEvent(System.currentTimeMillis()))
        RetentionTracker.reportRetention()
    }

    private class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Only the step from 0 to 1 counts as coming to the foreground. Moving from activity A
            // to B starts B before A stops, so the count goes 1, 2, 1 and no new active event is
            // queued.
            startedActivities++
            if (startedActivities == 1) {
                onForeground()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Guards against a stop with no counted start, such as an activity started before init
            // registered the callbacks, so the count never goes negative.
            if (startedActivities > 0) {
                startedActivities--
                if (startedActivities == 0) {
                    // Events already queued are still sent before the worker exits.
                    StatisticManager.stopWorker()
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
