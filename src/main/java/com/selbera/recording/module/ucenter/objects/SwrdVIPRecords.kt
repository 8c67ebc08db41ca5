/*
 * Holds the grant list; records stays null when the answer has no records key.
 */
package com.selbera.recording.module.ucenter.objects

/** Answer of /api/vip/records: the account's VIP grants (plan title, start and end in seconds). */
class SwrdVIPRecords(var records: List<Record>? = null) {
    class Record(var title: String? = null, var startTime: Long = 0L, var endTime: Long = 0L)
}
