package com.selbera.recording.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiServices
import app.http2.HttpObserver
import app.usercenter.UserCenter
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.selbera.recording.module.remoted.objects.SwrdOrderRecord
import com.selbera.recording.module.remoted.objects.SwrdOrderRecordResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The account's paid orders (/api/vip/order/records); null or empty when there are none or the request fails. */
class MyOrderViewModel : ViewModel() {
    private val ordersLive = MutableLiveData<MutableList<SwrdOrderRecord>?>()
    val orders: LiveData<MutableList<SwrdOrderRecord>?> = ordersLive

    fun loadOrders() {
        ApiServices.mainApiInstance().getOrderRecords(UserCenter.getSessionToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<SwrdOrderRecordResult>() {
                override fun onNext(t: SwrdOrderRecordResult) {
                    ordersLive.value = t.records?.toMutableList()
                }

                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                    // A refused session (401; 10009: logged in elsewhere) logs out, as the VIP calls do.
                    UserCenter.handleHttpError(e, type)
                    ordersLive.value = null
                }
            })
    }
}
