/*
 * Fetches the VIP product plans, a user's VIP records and a user's VIP info over HTTP, and hands
 * each result to an optional callback. All three loaders share one lazily created Retrofit service
 * that describes the endpoints. Each loader subscribes on a background scheduler and delivers
 * results on the Android main thread. An HTTP error goes first to UserCenter.handleHttpError and
 * then to the callback's onError, with the exception's code and message.
 */
package vip2

import app.callback.Callback
import app.http2.HttpObserver
import app.http2.RetrofitFactory
import app.usercenter.UserCenter
import com.selbera.recording.module.ucenter.objects.SwRecordUserVIPInfo
import com.selbera.recording.module.ucenter.objects.SwrdVIPProducts
import com.selbera.recording.module.ucenter.objects.SwrdVIPRecords
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import io.reactivex.android.schedulers.AndroidSchedulers
import scheduler.SchedulerUtils
import io.reactivex.Observable
import app.http.AccountRequired as Headers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Query
import retrofit2.http.POST as RequestPath
import java.util.LinkedHashMap

object VipRepository {
    /**
     * Null until the first getService call. Only getService writes it, under the object's lock, so
     * concurrent first calls still build one instance.
     */
    private var service: VipService? = null

    // Creates the service on first use and reuses it afterwards
    @Synchronized
    private fun getService(): VipService {
        return service ?: RetrofitFactory.createMainService(VipService::class.java).also { service = it }
    }

    fun loadVipProducts(callback: Callback<SwrdVIPProducts>?) {
        // The map is empty, so the form-encoded plans request carries no fields.
        val req = LinkedHashMap<String, String>()

        getService().fetchVipPlans(req)
            .subscribeOn(SchedulerUtils.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<SwrdVIPProducts>() {
                // Every HTTP error reaches the shared user-center handler before the caller.
                override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                    UserCenter.handleHttpError(exception, exceptionType)
                    callback?.onError(exception.errorCode, exception.errorMessage)
                }

                // The callback is nullable; when it is null the result is dropped silently.
                override fun onNext(t: SwrdVIPProducts) {
                    callback?.onSuccess(t)
                }
            })
    }

    fun loadVipRecords(accountId: String?, callback: Callback<SwrdVIPRecords>?) {
        // Both null and "" fail here, and onError(-1, ...) runs at once on the calling thread with
        // no request sent.
        if (accountId.isNullOrEmpty()) {
            callback?.onError(-1, "account id is null")
            return
        }
        // After the check above, accountId is smart-cast to the non-null String that
        // fetchVipRecords requires.
        getService().fetchVipRecords(accountId)
            .subscribeOn(SchedulerUtils.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<SwrdVIPRecords>() {
                override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                    UserCenter.handleHttpError(exception, exceptionType)
                    callback?.onError(exception.errorCode, exception.errorMessage)
                }

                override fun onNext(t: SwrdVIPRecords) {
                    callback?.onSuccess(t)
                }
            })
    }

    fun loadUserVipInfo(accountId: String?, callback: Callback<SwRecordUserVIPInfo>?) {
        // This is the same guard as in loadVipRecords, with the same error code and message.
        if (accountId.isNullOrEmpty()) {
            callback?.onError(-1, "account id is null")
            return
        }
        getService().fetchUserInfo(accountId)
            .subscribeOn(SchedulerUtils.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<SwRecordUserVIPInfo>() {
                override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                    UserCenter.handleHttpError(exception, exceptionType)
                    callback?.onError(exception.errorCode, exception.errorMessage)
                }

                override fun onNext(t: SwRecordUserVIPInfo) {
                    callback?.onSuccess(t)
                }
            })
    }

    interface VipService {
        /**
         * RequestPath is an alias of Retrofit's POST, and Headers aliases AccountRequired. The
         * account id travels as a URL query parameter, not in the body.
         */
        @Headers
        @RequestPath("/api/vip/records")
        fun fetchVipRecords(@Query("accountId") accountId: String): Observable<SwrdVIPRecords>

        /**
         * Retrofit needs FormUrlEncoded for a FieldMap parameter. This call carries no
         * AccountRequired annotation.
         */
        @FormUrlEncoded
        @RequestPath("/api/vip/plans")
        fun fetchVipPlans(@FieldMap params: Map<String, String>): Observable<SwrdVIPProducts>

        @Headers
        @RequestPath("/api/user/info")
        fun fetchUserInfo(@Query("accountId") accountId: String): Observable<SwRecordUserVIPInfo>
    }
}
