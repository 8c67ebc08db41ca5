/*
 * Reaches into framework internals by reflection on releases before Android O. flushPendingWork
 * loads the static finisher queue from android.app.QueuedWork once and clears it. replaceHandler
 * installs a MainHandlerCallback as the callback of ActivityThread's mH handler. Both are no-ops
 * from O upward and swallow any reflection failure.
 */
package app.compat

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentLinkedQueue

object QueuedWorkFix {

    // 清空 QueuedWork 中等待执行的 finisher
    internal fun flushPendingWork() {
        // Loading must come first; on O or later, or after a failed lookup, the queue stays null
        // and clear is skipped.
        loadPendingWorkFinishers()
        pendingWorkFinishers?.clear()
    }

    const val queuedWorkClassName = "android.app.QueuedWork"
    const val handlerFieldName = "mH"
    const val callbackFieldName = "mCallback"
    const val activityThreadClassName = "android.app.ActivityThread"
    const val currentActivityThreadMethodName = "currentActivityThread"
    const val pendingWorkFinishersFieldName = "sPendingWorkFinishers"

    var finishersLoaded = false
    var pendingWorkFinishers: ConcurrentLinkedQueue<*>? = null

    @SuppressLint("PrivateApi")
    private fun loadPendingWorkFinishers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return
        if (finishersLoaded) return
        runCatching {
            // Set before the reflection, so a failed lookup is never retried and later calls reuse
            // whatever was cached, including null.
            finishersLoaded = true
            val queuedWorkClass: Class<*> = Class.forName(queuedWorkClassName)
            val pendingWorkFinishersField: Field = queuedWorkClass.getDeclaredField(pendingWorkFinishersFieldName)
            pendingWorkFinishersField.isAccessible = true
            // The field's own queue object is kept, so clearing it later empties the framework's
            // queue.
            pendingWorkFinishers = pendingWorkFinishersField.get(null) as ConcurrentLinkedQueue<*>?
        }
    }

    // 替换主线程 Handler 的 Callback
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun replaceHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return
        runCatching {
            val activityThreadClass = Class.forName(activityThreadClassName)
            val activityThread = activityThreadClass.getDeclaredMethod(currentActivityThreadMethodName).invoke(null)
            val currentHandler = activityThreadClass.getDeclaredField(handlerFieldName).apply {
                isAccessible = true
            }.get(activityThread) as Handler
            // mCallback belongs to android.os.Handler itself, so it is looked up on Handler's
            // class, not on ActivityThread's.
            val callback = Handler::class.java.getDeclaredField(callbackFieldName).apply { isAccessible = true }
            callback.set(currentHandler, MainHandlerCallback())
        }
    }

}
