/*
 * Wraps one java.util.concurrent ExecutorService, chosen at construction by a private Type, behind
 * a lazily created shared instance. The constructor is private, and instance builds a fixed pool
 * sized at twice the available processors, for example 8 threads on a 4-core device. Every task
 * method returns null or does nothing when given a null argument instead of passing it to the
 * executor. execute and executeAll also skip their tasks once the pool is shut down, while the
 * submit and invoke methods forward to the executor directly.
 */
package com.dordenia.common.utils

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 *  Final修饰类
 */
class ThreadPool private constructor(type: Type, corePoolSize: Int) {

    /**
     * 支持的线程池类型配置
     */
    private enum class Type {
        FixedThread,
        CachedThread,
        SingleThread
    }

    companion object {
        // 新建线程池实例
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThreadPool(Type.FixedThread, Runtime.getRuntime().availableProcessors() * 2)
        }
    }

    private val executor: ExecutorService

    // 根据传入类型初始化线程池
    init {
        // The when is exhaustive over Type, so executor is always assigned; corePoolSize is used
        // only for FixedThread.
        executor = when (type) {
            Type.FixedThread -> Executors.newFixedThreadPool(corePoolSize)
            Type.CachedThread -> Executors.newCachedThreadPool()
            Type.SingleThread -> Executors.newSingleThreadExecutor()
        }
    }

    fun executeAll(commands: ArrayList<Runnable?>?) {
        // A null list or a shut-down pool skips the whole batch, and null entries in the list are
        // skipped one by one.
        if (commands == null || executor.isShutdown) {
            return
        }
        for (runnable in commands) {
            runnable ?: continue
            executor.execute(runnable)
        }
    }

    /**
     * 执行 Runnable 任务
     */
    fun execute(command: Runnable?) {
        command ?: return
        if (!executor.isShutdown) {
            executor.execute(command)
        }
    }

    /**
     * 来自 executor 接口
     */
    fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        // Blocks until all tasks finish after a shutdown request, the timeout elapses, or the
        // thread is interrupted; returns true only if the pool terminated.
        return executor.awaitTermination(timeout, unit)
    }

    fun isShutdown(): Boolean {
        return executor.isShutdown
    }

    /**
     * 使用线程池执行 callable 集合任务
     */
    fun <T> invokeAll(tasks: Collection<Callable<T>>?): List<Future<T>>? {
        tasks ?: return null
        // Blocks until every task has completed, so all the returned futures are done.
        return executor.invokeAll(tasks)
    }

    /**
     * 使用线程池执行 callable 集合任务, 一旦线程池中有任务完成, 就立刻
     * 返回该完成任务的结果, 并取消其他任务
     */
    fun <T> invokeAny(tasks: Collection<Callable<T>>?): T? {
        tasks ?: return null
        // Blocks until one task succeeds, returns its result and cancels the rest; throws
        // ExecutionException if none succeeds.
        return executor.invokeAny(tasks)
    }

    fun <T> invokeAnyWithTimeout(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit): T? {
        tasks ?: return null
        // Like invokeAny, but throws TimeoutException if no task succeeds before the timeout.
        return executor.invokeAny(tasks, timeout, unit)
    }

    fun isTerminated(): Boolean {
        return executor.isTerminated
    }

    fun shutdown() {
        executor.shutdown()
    }

    fun <T> submitWithResult(runnable: Runnable?, result: T): Future<T>? {
        runnable ?: return null
        // The returned Future yields result once runnable finishes normally.
        return executor.submit(runnable, result)
    }

    /**
     * 一定时间内结束 callable 集合任务
     */
    fun <T> invokeAllWithTimeout(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit): List<Future<T>>? {
        tasks ?: return null
        // Tasks still unfinished at the timeout are cancelled, and the futures keep the order of
        // tasks.
        return executor.invokeAll(tasks, timeout, unit)
    }

    /**
     * 提交 Runnable 任务到线程池
     */
    fun submit(runnable: Runnable?): Future<*>? {
        runnable ?: return null
        return executor.submit(runnable)
    }

    /**
     * 提交 callable 任务到线程池
     */
    fun <T> submitCallable(callable: Callable<T>?): Future<T>? {
        callable ?: return null
        return executor.submit(callable)
    }

    fun shutdownNow(): List<Runnable> {
        // Returns the queued tasks that never started and attempts to interrupt the running ones.
        return executor.shutdownNow()
    }
}
