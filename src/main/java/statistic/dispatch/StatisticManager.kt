/*
 * Single entry point for statistic events, all sharing one StatEventQueue. Each event is filtered
 * by ActiveEventLimiter and saved to StatisticDatabase. It is queued and sent only once DeviceIds
 * has a device id; until then the send waits on a DeviceIdCallback.
 */
package statistic.dispatch

import com.zalnevan.statistic.event.JBStatisticEvent
import db.StatisticDatabase
import statistic.device.DeviceIdCallback
import statistic.device.DeviceIds
import app.statistic2.ActiveEventLimiter

object StatisticManager {

    private val queue = StatEventQueue()

    fun queue(event: JBStatisticEvent?) {
        if (!ActiveEventLimiter.shouldReportEvent(event)) {
            return
        }
        // Saved before the device id check, so a deferred event whose callback reports false is
        // still kept in the database for a later flush.
        StatisticDatabase.saveEvent(event)
        if (DeviceIds.getDeviceId().isNullOrEmpty()) {
            DeviceIds.addCallback(SendOnSuccess(event))
            return
        }
        queue.enqueue(event)
        queue.startWorker()
    }

    fun flush() {
        if (DeviceIds.getDeviceId().isNullOrEmpty()) {
            DeviceIds.addCallback(ReloadOnSuccess())
            return
        }
        queue.loadPendingEvents()
        queue.startWorker()
    }

    fun stopWorker() {
        queue.stopWorker()
    }

    private class SendOnSuccess(private val event: JBStatisticEvent?) : DeviceIdCallback {
        override fun onResult(result: Boolean) {
            if (result) {
                queue.enqueue(event)
                queue.startWorker()
            }
        }
    }

    private class ReloadOnSuccess : DeviceIdCallback {
        override fun onResult(result: Boolean) {
            if (result) {
                queue.loadPendingEvents()
                queue.startWorker()
            }
        }
    }
}
