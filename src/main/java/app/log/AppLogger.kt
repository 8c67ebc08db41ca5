/*
 * Collects log messages from any thread as LogEntity objects and puts them on one shared queue. A
 * single background LogWriterThread drains that queue into daily files, and each message is also
 * mirrored to Logcat when LibraryConfig.isDebugMode is set. Each level method calls write, which
 * enqueues the entry unless shutdown has already set the thread's stop flag. Export zips the log
 * directory through LogFileStore. shutdown ends file logging for the rest of the process, because
 * the single thread is never restarted.
 */
package app.log

import android.util.Log
import app.config.LibraryConfig
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * 日志工具：日志先放入队列，由后台线程写入日志文件。
 */
object AppLogger {

    const val LEVEL_INFO = "I"
    const val LEVEL_DEBUG = "D"
    const val LEVEL_WARN = "W"
    const val LEVEL_ERROR = "E"
    const val LEVEL_VERBOSE = "V"

    /**
     * Unbounded queue shared with the writer thread, so a put from a logging method does not wait
     * for disk work.
     */
    private val logQueue: LinkedBlockingQueue<LogEntity> = LinkedBlockingQueue()
    /**
     * Created and started once, when the object is first used; after shutdown its stop flag stays
     * set and new entries are dropped.
     */
    private val writerThread: LogWriterThread = LogWriterThread(logQueue).also {
        it.start()
    }

    @JvmStatic
    fun debug(s: String?) {
        write(LEVEL_DEBUG, LibraryConfig.defaultTag, s)
        // The file copy is queued even when debug mode is off; Logcat only gets non-empty
        // messages, and only in debug mode.
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.d(LibraryConfig.defaultTag, s)
        }
    }

    @JvmStatic
    fun debugWithTag(tag: String, s: String?) {
        write(LEVEL_DEBUG, tag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            // Logcat sees the combined tag tag-defaultTag, while the file entry keeps the plain
            // tag.
            Log.d("$tag-${LibraryConfig.defaultTag}", s)
        }
    }

    @JvmStatic
    fun info(s: String?) {
        write(LEVEL_INFO, LibraryConfig.defaultTag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.i(LibraryConfig.defaultTag, s)
        }
    }

    @JvmStatic
    fun infoWithTag(tag: String, s: String?) {
        write(LEVEL_INFO, tag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.i("$tag-${LibraryConfig.defaultTag}", s)
        }
    }

    @JvmStatic
    fun warn(s: String?) {
        write(LEVEL_WARN, LibraryConfig.defaultTag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.w(LibraryConfig.defaultTag, s)
        }
    }

    @JvmStatic
    fun warnWithTag(tag: String, s: String?) {
        write(LEVEL_WARN, tag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.w("$tag-${LibraryConfig.defaultTag}", s)
        }
    }

    @JvmStatic
    fun error(s: String?) {
        write(LEVEL_ERROR, LibraryConfig.defaultTag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.e(LibraryConfig.defaultTag, s)
        }
    }

    @JvmStatic
    fun errorWithTag(tag: String, s: String?) {
        write(LEVEL_ERROR, tag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.e("$tag-${LibraryConfig.defaultTag}", s)
        }
    }

    @JvmStatic
    fun error(s: String?, e: Throwable?) {
        write(LEVEL_ERROR, LibraryConfig.defaultTag, s, e)
        // Unlike the plain variants, this Logcat call is not skipped for a null or empty message,
        // so the throwable's trace still reaches Logcat.
        if (LibraryConfig.isDebugMode) {
            Log.e(LibraryConfig.defaultTag, s, e)
        }
    }

    @JvmStatic
    fun errorWithTag(tag: String, s: String?, e: Throwable?) {
        write(LEVEL_ERROR, tag, s, e)
        if (LibraryConfig.isDebugMode) {
            Log.e("$tag-${LibraryConfig.defaultTag}", s, e)
        }
    }

    @JvmStatic
    fun logActivityLifecycle(activityName: String?, action: String?) {
        // Goes straight to the queue with a fixed tag and level and has no Logcat output.
        if (!writerThread.isStopRequested) {
            logQueue.put(LogEntity("I", "ACT-LIFECYCLE", "***************[$activityName]==>$action", null))
        }
    }

    @JvmStatic
    fun verbose(s: String?) {
        write(LEVEL_VERBOSE, LibraryConfig.defaultTag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.v(LibraryConfig.defaultTag, s)
        }
    }


    @JvmStatic
    fun verboseWithTag(tag: String, s: String?) {
        write(LEVEL_VERBOSE, tag, s)
        if (LibraryConfig.isDebugMode && !s.isNullOrEmpty()) {
            Log.v("$tag-${LibraryConfig.defaultTag}", s)
        }
    }

    private fun write(
        level: String,
        tag: String,
        msg: String?,
        throwable: Throwable? = null,
        isWriteToFile: Boolean = true
    ) {
        // isWriteToFile is true for every caller here, so only the stop flag decides whether the
        // entry is kept.
        if (!writerThread.isStopRequested && isWriteToFile) {
            logQueue.put(LogEntity(level, tag, msg, throwable))
        }
    }

    @JvmStatic
    fun exportLogs(file: File?): File? {
        return LogFileStore.exportLogs(file)
    }

    /**
     * 停止日志写入线程
     */
    @JvmStatic
    fun shutdown() {
        // Entries still waiting in the queue when the thread stops are not written.
        writerThread.requestStop()
    }
}
