/*
 * Fetches order records once per loadOrders call and publishes them through a read-only LiveData
 * for the screen to observe.
 */
package com.selbera.recording.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.module.remoted.objects.SwrdOrderRecord
import com.selbera.recording.module.remoted.objects.SwrdOrderRecordResult

/** The account's paid orders (/api/vip/order/records); null or empty when there are none or the request fails. */
class MyOrderViewModel : ViewModel() {
    /**
     * Mutable only inside the class; orders exposes the same holder read-only.
     */
    private val ordersLive = MutableLiveData<MutableList<SwrdOrderRecord>?>()
    val orders: LiveData<MutableList<SwrdOrderRecord>?> = ordersLive

    fun loadOrders() {
        RecordingApi.fetchOrderRecords(object : Callback<SwrdOrderRecordResult> {
            override fun onSuccess(data: SwrdOrderRecordResult) {
                // Assigning value rather than posting it relies on the callback arriving on the
                // main thread; null records publish null.
                ordersLive.value = data.records?.toMutableList()
            }

            override fun onError(code: Int, msg: String?) {
                // The code and message are dropped, so observers see a failure the same way as
                // having no orders.
                ordersLive.value = null
            }
        })
    }
}
