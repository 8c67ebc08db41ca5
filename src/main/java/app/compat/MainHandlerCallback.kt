/*
 * Only messages whose what is in WAITING_MESSAGES trigger QueuedWorkFix.flushPendingWork; every
 * other message passes straight through untouched.
 */
package app.compat

import android.os.Handler
import android.os.Message

/**
 * Callback put on the main thread's ActivityThread handler: before the messages that make the
 * system wait for SharedPreferences writes (service start/stop, activity pause/stop), the pending
 * QueuedWork finishers are dropped. The message is then handled as usual.
 */
class MainHandlerCallback : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what in WAITING_MESSAGES) {
            QueuedWorkFix.flushPendingWork()
        }
        // false means not consumed, so Handler.dispatchMessage still calls the handler's own
        // handleMessage.
        return false
    }

    private companion object {
        // ActivityThread.H: PAUSE_ACTIVITY, PAUSE_ACTIVITY_FINISHING, STOP_ACTIVITY_SHOW,
        // STOP_ACTIVITY_HIDE, SERVICE_ARGS, STOP_SERVICE, SLEEPING
        val WAITING_MESSAGES = setOf(101, 102, 103, 104, 115, 116, 137)
    }
}
