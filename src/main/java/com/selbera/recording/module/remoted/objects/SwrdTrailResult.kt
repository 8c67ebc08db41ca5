/*
 * Holds the trial flag; isAvailable returns it as a getter-style call.
 */
package com.selbera.recording.module.remoted.objects

/** Answer of /api/trial/query: whether the feature's trial is still open to this user. */
class SwrdTrailResult(var available: Boolean = false) {
    fun isAvailable(): Boolean = available
}
