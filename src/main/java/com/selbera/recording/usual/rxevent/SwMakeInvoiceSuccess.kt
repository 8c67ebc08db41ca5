package com.selbera.recording.usual.rxevent

/**
 * Posted when an invoice request has been accepted, so the order list can refresh.
 */
class SwMakeInvoiceSuccess
