/*
 * Buffers statistic events in a LinkedBlockingQueue that one background QueueWorker thread drains
 * and reports over HTTP. enqueue and loadPendingEvents refill the queue from StatisticDatabase
 * when it is empty. startWorker starts a worker only when none is alive, and stopWorker ends the
 * worker by queueing a poison event behind everything already waiting. The public methods are
 * synchronized on the instance, while the worker reads the shared queue through its own blocking
 * take.
 */
package statistic.dispatch

import android.os.Process
import com.zalnevan.statistic.event.JBStatisticEvent
import com.dordenia.common.utils.NetworkUtils
import app.config.LibraryConfig
import db.StatisticDatabase
import app.log.AppLogger
import app.statistic.StatHttpManager
import app.statistic2.StatisticEventFactory
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue

/**
 * 统计数据上报队列
 */
class StatEventQueue {

    /**
     * 事件Wrapper
     */
    class QueuedEvent(private val mStatEvent: JBStatisticEvent) {

        private var consumed: Boolean = false

        fun isConsumed(): Boolean {
            return consumed
        }

        /**
         * 判断是否为发送毒丸
         */
        fun isPoison(): Boolean {
            // An event for which this holds ends the loop in run and is never sent.
            return mStatEvent.k() == -1
        }

        @Throws(IOException::class)
        fun send() {
            // Without a network the event leaves the queue unsent and is not marked reported in
            // StatisticDatabase.
            if (!NetworkUtils.isNetworkConnected(LibraryConfig.getAppContext())) {
                return
            }
            if (StatisticDatabase.shouldReport(mStatEvent.s())) {
                // markReported runs only when reportEvent returns true, so a skipped or rejected
                // event stays unmarked.
                if (StatHttpManager.reportEvent(mStatEvent)) {
                    StatisticDatabase.markReported(mStatEvent)
                }
            }
        }

        fun markConsumed() {
            consumed = true
        }
    }

    /**
     * worker
     */
    class QueueWorker(private val mQueue: LinkedBlockingQueue<QueuedEvent>) : Thread() {
        fun enqueueCurrentEvent() {
            try {
                val poisonEvent = StatisticEventFactory.createShutdownEvent()
                // put appends, so the poison sits behind all events already queued and the worker
                // sends those first.
                mQueue.put(QueuedEvent(poisonEvent))
            } catch (e: Throwable) {
                AppLogger.error("Utils.runSafety", e)
            }
        }

        override fun run() {
            // 设置线程优先级较低
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            while (true) {
                try {
                    // take为阻塞操作
                    val event = mQueue.take()
                    when {
                        event.isPoison() -> break // Poison event => exit thread
                        event.isConsumed() -> continue // Already consumed => process next event
                        else -> event.send() // Nominal case => send to network
                    }
                } catch (e: Throwable) {
                    // Catching Throwable keeps the loop alive, so one failing send, such as an
                    // IOException, does not stop later events.
                    e.printStackTrace()
                }
            }
        }
    }

    // data field
    private var worker: QueueWorker? = null
    private val queue: LinkedBlockingQueue<QueuedEvent> = LinkedBlockingQueue()

    /**
     * 写入一个新的[event]到存储队列
     */
    @Synchronized
    fun enqueue(event: JBStatisticEvent?) {
        // When the queue is empty, the passed event itself is not added. The queue is refilled
        // from StatisticDatabase.loadEvents instead. StatisticManager.queue saves each event there
        // before calling this.
        if (queue.isEmpty()) {
            // 为空时缓存所有未处理事件数据
            val calendar = Calendar.getInstance()
            val events = StatisticDatabase.loadEvents(calendar)
            if (!events.isNullOrEmpty()) {
                events.forEach {
                    queue.put(QueuedEvent(it))
                }
            }
        } else if (event != null) {
            queue.put(QueuedEvent(event))
        }
    }

    /**
     * 停止上报线程
     */
    @Synchronized
    fun stopWorker() {
        worker?.enqueueCurrentEvent()
        worker = null
    }

    /**
     * 加载所有未处理事件数据
     */
    @Synchronized
    fun loadPendingEvents() {
        if (queue.isEmpty()) {
            // 为空时缓存所有未处理事件数据
            val calendar = Calendar.getInstance()
            val events = StatisticDatabase.loadEvents(calendar)
            if (!events.isNullOrEmpty()) {
                events.forEach {
                    queue.put(QueuedEvent(it))
                }
            }
        }
    }

    /**
     * 启动上报线程
     */
    @Synchronized
    fun startWorker() {
        // A live worker is kept because it already takes from this same queue. A dead or missing
        // one is replaced by a new thread.
        if (worker?.isAlive == true) {
            return
        }
        val newWorker = QueueWorker(queue)
        worker = newWorker
        newWorker.start()
    }

}
