/*
 * Once registered as activity lifecycle callbacks, it pushes each activity onto ActivityStack when
 * it is created and removes it when it is destroyed. Every lifecycle step except saving state is
 * logged under the activity's simple class name.
 */
package app.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.AppLogger

/**
 * Keeps ActivityStack in step with the activities' lives and writes each step to the log.
 */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities created before these callbacks are registered never enter the stack.
        ActivityStack.pushActivity(activity)
        log(activity, "onCreate")
    }

    override fun onActivityStarted(activity: Activity) = log(activity, "onStart")

    override fun onActivityResumed(activity: Activity) = log(activity, "onResume")

    override fun onActivityPaused(activity: Activity) = log(activity, "onPause")

    override fun onActivityStopped(activity: Activity) = log(activity, "onStop")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.removeActivity(activity)
        log(activity, "onDestroy")
    }

    private fun log(activity: Activity, action: String) {
        AppLogger.logActivityLifecycle(activity.javaClass.simpleName, action)
    }
}
