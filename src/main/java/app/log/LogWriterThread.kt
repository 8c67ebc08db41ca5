/*
 * Runs a loop that blocks on the shared queue and passes each entry to its own LogFileManager, so
 * all file access happens on this one thread.
 */
package app.log

import android.os.Process
import java.util.concurrent.BlockingQueue

class LogWriterThread(private val queue: BlockingQueue<LogEntity>) : Thread() {

    private val fileManager = LogFileManager()

    /**
     * Volatile so that logging threads reading isStopRequested see the write made by requestStop.
     */
    @Volatile
    private var stopRequested = false

    val isStopRequested: Boolean
        get() = stopRequested

    override fun run() {
        // 设置当前Log线程的优先级。Log消息的耗时和优先级均较低，将其设置为 THREAD_PRIORITY_BACKGROUND。
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        while (true) {
            try {
                val entity = queue.take()
                dispatch(entity)
            } catch (e: InterruptedException) {
                // An interrupt without a stop request is ignored, and the loop waits on the queue
                // again.
                if (stopRequested) {
                    // 把中断异常吞掉，重新设置中断标识，不向上传播。
                    currentThread().interrupt()
                    break
                }

            }
        }
    }

    fun requestStop() {
        stopRequested = true
        interrupt()
    }

    private fun dispatch(entity: LogEntity) {
        fileManager.writeEntry(entity)
    }
}
