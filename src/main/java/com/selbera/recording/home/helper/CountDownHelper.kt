/*
 * The countdown is the time to the next local midnight, recomputed on each call, so it restarts
 * every day without stored state.
 */
package com.selbera.recording.home.helper

import java.util.Calendar

/** The limited-time offer's countdown: it runs out at each midnight and starts again. */
object CountDownHelper {
    /** Milliseconds left until the next midnight. */
    fun getDuration(): Long {
        // One day is added before the time fields are zeroed. For example, at 22:30 the result is
        // midnight in 1.5 hours, which is 5,400,000 ms.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return midnight.timeInMillis - System.currentTimeMillis()
    }
}
