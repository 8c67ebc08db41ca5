/*
 * Stops the finalizer watchdog daemon by reflection: it reads the static INSTANCE, clears the
 * superclass's thread field, and only if that throws calls the superclass stop method; all
 * failures are swallowed.
 */
package app.compat

import android.annotation.SuppressLint
import android.os.Build
import com.dordenia.common.utils.RomUtils

object FinalizerWatchdogFix {

    /**
     * 通过反射停止 FinalizerWatchdogDaemon：先尝试置空其 thread，失败时调用 stop
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun disableFinalizerWatchdog() {
        // Any ROM other than OPPO, or any API level from N upward, returns without touching the
        // daemon.
        if(!RomUtils.isOppo() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) return
        runCatching {
            val watchdogClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val watchdogInstance = watchdogClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)

            try {
                watchdogClass.superclass?.getDeclaredField("thread")?.apply { isAccessible = true }?.set(watchdogInstance, null)
            } catch (e: Throwable) {
                runCatching {
                    watchdogClass.superclass?.getDeclaredMethod("stop")?.apply { isAccessible = true }?.invoke(watchdogInstance)
                }
            }
        }
    }

}
