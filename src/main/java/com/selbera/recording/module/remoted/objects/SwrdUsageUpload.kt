/*
 * Holds the report answer; isSuccess returns the flag as sent.
 */
package com.selbera.recording.module.remoted.objects

/** Answer of /api/dosage/v2/report. */
class SwrdUsageUpload(var success: Boolean = false) {
    fun isSuccess(): Boolean = success
}
