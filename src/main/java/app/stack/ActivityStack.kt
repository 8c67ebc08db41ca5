/*
 * Tracks open activities in a stack of weak references with the newest last, so it can finish them
 * singly, by exact class, from the top down or all at once without keeping them alive.
 * pushActivity and removeActivity keep the list in step with activities, and the finish methods
 * both drop entries and call finish, except finishTop, which only finishes. An entry whose
 * activity was collected stays until popUntil meets it on top or finishAll clears the list. Most
 * bodies run inside runCatching, so exceptions they throw are swallowed.
 */
package app.stack

import android.app.Activity
import android.app.Application
import app.log.AppLogger
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.jvm.Synchronized

object ActivityStack {
    private val activities = Stack<WeakReference<Activity?>>()

    @JvmStatic
    @Synchronized
    fun finishAll() {
        runCatching {
            // Walks from the top index down so the newest activity finishes first; the list is
            // still cleared afterwards if a finish threw.
            for (i in activities.indices.reversed()) {
                val activity = activities.getOrNull(i)?.get()
                activity?.finish()
            }
        }
        activities.clear()
    }

    @JvmStatic
    @Synchronized
    fun finishActivity(activity: Activity?) {
        runCatching {
            // This return, inside the inline runCatching lambda, leaves finishActivity itself.
            // Only the first, bottom-most matching entry is removed.
            if (activity == null) return
            if (activities.isEmpty()) return
            for (index in activities.indices) {
                val current = activities[index].get()
                if (current != null && current == activity) {
                    activities.removeAt(index)
                    current.finish()
                    break
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun finishActivityByClass(clazz: Class<out Activity>?) {
        runCatching {
            if (clazz == null) return
            if (activities.isEmpty()) return
            for (index in activities.indices) {
                val current = activities[index].get()
                // Matches the exact runtime class, so subclasses of clazz are not finished.
                if (current != null && current.javaClass == clazz) {
                    activities.removeAt(index)
                    current.finish()
                    break
                }
            }
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity?) {
        runCatching {
            if (activity == null) return
            if (activities.isEmpty()) return
            for (index in activities.indices) {
                val current = activities[index].get()
                if (current != null && current == activity) {
                    activities.removeAt(index)
                    break
                }
            }
        }
    }

    @JvmStatic
    fun pushActivity(activity: Activity?) {
        runCatching {
            if (activity != null) {
                activities.add(WeakReference(activity))
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun finishTop() {
        runCatching {
            // The entry is left in the stack; if the top activity was collected, the literal
            // string "null" is logged.
            val activity = activities.lastOrNull()?.get()
            AppLogger.errorWithTag("ActivityStackManager", activity.toString())
            activity?.finish()
        }
    }

    @JvmStatic
    fun popUntil(clazz: Class<out Activity>? = null) {
        if (clazz == null) {
            finishTop()
            return
        }
        // Example: with stack [A, B, C] and clazz A, C and then B are finished through
        // finishActivity, which also drops them, and the loop stops with A on top. If no entry has
        // clazz, every live activity is finished.
        while(true) {
            val reference = activities.lastOrNull() ?: break
            val activity = reference.get()
            if (activity != null && activity.javaClass == clazz) {
                break
            }
            // A collected activity cannot be finished, so its stale entry is dropped
            if (activity == null) {
                activities.remove(reference)
                continue
            }
            finishActivity(activity)
        }
    }

    @JvmStatic
    fun hasActivity(clazz: Class<out Activity>? = null) : Boolean {
        if (clazz == null) {
            return false
        }
        if (activities.isEmpty()) {
            return false
        }
        for (index in activities.indices) {
            val current = activities[index].get()
            if (current != null && current.javaClass == clazz) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getTopActivity() : Activity? {
        return if (activities.isEmpty()) null else activities.lastElement().get()
    }

    private val lifecycleCallbacks = ActivityCallbacks()

    @JvmStatic
    fun register(application: Application) = application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
}
