/*
 * Any Throwable, Errors included, becomes a logged null, so a block that returns null looks the
 * same as one that failed.
 */
package feedback.util

import app.log.AppLogger

/** Runs [block]; a throw is logged and gives null. */
inline fun <T> runSafety(block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        AppLogger.error("Utils.runSafety", e)
        null
    }
}
