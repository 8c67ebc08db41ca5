/*
 * Holds the quota state; isLimited returns only the limited flag and never compares used with
 * limit.
 */
package com.selbera.recording.module.remoted.objects

/** Answer of /api/dosage/v2/query: whether the account has used up the feature's quota. */
class SwrdUsageStatus(var limited: Boolean = false, var used: Long = 0L, var limit: Long = 0L) {
    fun isLimited(): Boolean = limited
}
