package com.selbera.recording.module.remoted.objects

/** Answer of /api/vip/order/records. */
class SwrdOrderRecordResult(var records: List<SwrdOrderRecord>? = null)
