/*
 * Helpers that run a block while catching any Throwable, close a Closeable while ignoring failure,
 * or run work on the RxJava io scheduler and deliver results on the Android main thread. The
 * try-based helpers return null when the block throws, and all of them except the extension
 * runSafetySilent log through AppLogger first. Each Rx helper wraps the block in
 * Observable.create, subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(),
 * so the block runs off the main thread and any callback runs on it.
 */
package com.dordenia.common.utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.log.AppLogger
import java.io.Closeable

/**
 * 关闭 closeable, 忽略关闭时的异常
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        // runCatching captures any exception from close and its result is discarded, so a failed
        // close goes unnoticed; a null closeable does nothing.
        runCatching { closeable.close() }
    }
}

/**
 * JvmName keeps this extension apart from the top-level closeQuietly(Closeable?), since both would
 * otherwise compile to the same static method signature.
 */
@JvmName("closeQuietlyExtension")
fun Closeable?.closeQuietly() = closeQuietly(this)

@Deprecated(message = "use runCatching replace")
inline fun <T> runSafety(block: () -> T): T? {
    return try {
        block.invoke()
    } catch (e: Throwable) {
        AppLogger.error("Utils.runSafety", e)
        null
    }
}

@Deprecated(message = "use runCatching replace")
inline fun <T> runSafetySilent(block: () -> T): T? {
    return try {
        block.invoke()
    } catch (e: Throwable) {
        AppLogger.error("Utils.runSafetySilent", e)
        null
    }
}

@Deprecated(message = "use runCatching replace")
inline fun <T, R> T.runSafety(block: (T) -> R): R? {
    return try {
        // The receiver is passed to block, so obj.runSafety { it.foo() } yields foo's result, or
        // null after logging if it throws.
        block.invoke(this)
    } catch (e: Throwable) {
        AppLogger.error("Utils.runSafety", e)
        null
    }
}

/**
 * 出错时直接返回 null, 不记录日志
 */
@Deprecated(message = "use runCatching replace")
inline fun <T, R> T.runSafetySilent(block: (T) -> R): R? {
    return try {
        block.invoke(this)
    } catch (e: Throwable) {
        null
    }
}

@Deprecated(message = "use runInRxJava replace")
fun <T> runAsync(block: () -> T) {
    Observable
            .create<Int> {
                block.invoke()
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
}

/**
 * 后台执行 block, 无论成功或失败都在主线程回调 final
 */
@Deprecated(message = "use runInRxJava replace")
fun runAsync(block: () -> Unit, final: () -> Unit) {
    Observable
            .create<Unit> {
                block.invoke()
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Unit> {
                override fun onNext(t: Unit) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                    final.invoke()
                }

                // An exception thrown inside create is routed here, so final runs on the main
                // thread whether block succeeds or fails.
                override fun onError(e: Throwable) {
                    final.invoke()
                }
            })
}

/**
 * 后台执行 block, 结果为 null 或出错时以 null 回调 complete
 */
fun <T : Any> runInRxJava(block: () -> T?, complete: (T?) -> Unit) {
    Observable
            .create<T> {
                val result = block.invoke()
                if (result != null) {
                    it.onNext(result)
                } else {
                    // A null result becomes an error so that complete receives null; the following
                    // onComplete has no effect once the emitter has terminated.
                    it.onError(Exception("result is null"))
                }
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<T> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // Both a null result and an exception thrown by block arrive here, so complete
                    // cannot tell them apart.
                    complete.invoke(null)
                }

                override fun onNext(t: T) {
                    complete.invoke(t)
                }
            })
}

fun <T : Any> runInRxJava(block: () -> T) {
    Observable
            .create<T> {
                // The block's return value is discarded; only completion is signalled.
                block.invoke()
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
}
