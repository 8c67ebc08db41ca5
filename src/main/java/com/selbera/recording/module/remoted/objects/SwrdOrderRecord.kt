package com.selbera.recording.module.remoted.objects

/** One paid order in /api/vip/order/records; payTime in seconds. */
class SwrdOrderRecord(
    var orderNo: String? = null,
    var title: String? = null,
    var price: String? = null,
    var payMethod: String? = null,
    var payTime: Long = 0L,
    var canInvoice: Boolean = false
)
