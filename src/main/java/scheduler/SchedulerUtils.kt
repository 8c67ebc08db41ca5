/*
 * Names the shared RxJava schedulers: io, background and backgroundScheduler all return
 * Schedulers.io(), and defaultScheduler returns the computation pool.
 */
package scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app's Rx chains run on.
 */
object SchedulerUtils {

    /** Blocking work: network, files, database. */
    fun io(): Scheduler = Schedulers.io()

    fun background(): Scheduler = Schedulers.io()

    fun backgroundScheduler(): Scheduler = Schedulers.io()

    /** Timers and computation. */
    fun defaultScheduler(): Scheduler = Schedulers.computation()
}
