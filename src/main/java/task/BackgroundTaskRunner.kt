/*
 * Every public method funnels into runInBackground, which submits the block to one shared cached
 * thread pool and posts the result to the main looper's handler. The pool reuses idle threads and
 * adds new ones as tasks arrive, so tasks can run concurrently and finish in any order.
 */
package task

import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import java.util.concurrent.Executors

/**
 * Runs a block on a worker thread and hands its result to a callback on the main thread.
 * Callers use several names for the same thing; each name below does the same.
 * A block that throws is logged and its callback is not called.
 */
object BackgroundTaskRunner {

    private val workers = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> runInBackground(executor: () -> T, callback: ((T) -> Unit)?) {
        workers.execute {
            // Catching Throwable also covers Errors, so no failure escapes onto the worker thread.
            val result = try {
                executor()
            } catch (t: Throwable) {
                AppLogger.error("BackgroundTaskRunner", t)
                // Leaves the task lambda, so the callback is skipped for a failed block.
                return@execute
            }
            // A null callback drops the result, while a null result from the block is still
            // delivered.
            if (callback != null) {
                mainHandler.post { callback(result) }
            }
        }
    }

    fun runInBackground(executor: () -> Unit) = runInBackground(executor, null)

    fun <T> execute(executor: () -> T, callBack: ((T) -> Unit)?) = runInBackground(executor, callBack)

    fun execute(executor: () -> Unit) = runInBackground(executor, null)

    fun <T> run(background: () -> T, done: ((T) -> Unit)?) = runInBackground(background, done)

    fun run(background: () -> Unit) = runInBackground(background, null)

    fun runTask(task: () -> Unit) = runInBackground(task, null)

    fun <T> executeWithResult(executor: () -> T, callback: (T) -> Unit) = runInBackground(executor, callback)

    fun <T> runAsync(executor: () -> T, callback: (T) -> Unit) = runInBackground(executor, callback)

    fun <T> runThenCallback(executor: () -> T, callback: (T) -> Unit) = runInBackground(executor, callback)

    fun <T> runWithCallback(executor: () -> T, callback: ((T) -> Unit)? = null) = runInBackground(executor, callback)

    fun <T> runWithResult(executor: () -> T, callback: (T) -> Unit) = runInBackground(executor, callback)

    fun <T> runInBackgroundThen(executor: () -> T, callback: (T) -> Unit) = runInBackground(executor, callback)
}
