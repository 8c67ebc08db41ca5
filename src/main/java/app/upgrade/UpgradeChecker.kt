/*
 * Posts an upgrade check and hands the parsed SwrdUpgradeResponse or an error message to an
 * optional listener. The Retrofit service is built lazily once and then reused. Each check runs
 * its request on an io thread and delivers callbacks on the Android main thread.
 */
package app.upgrade

import app.http2.HttpObserver
import app.http2.RetrofitFactory
import com.selbera.recording.module.upgrade.objects.SwrdUpgradeResponse
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 检查应用版本更新
 */
object UpgradeChecker {
    @Volatile
    private var apiService: UpgradeApi? = null
    private fun getApiService(): UpgradeApi {
        if (apiService == null) {
            synchronized(this) {
                if (apiService == null) {
                    apiService = RetrofitFactory.createMainService(UpgradeApi::class.java)
                }
            }
        }
        // The field is non-null here because both branches leave it set.
        return apiService!!
    }

    interface UpgradeApi {
        @FormUrlEncoded
        @POST("https://uc.service.example/api/apk/check-upgrade")
        fun checkUpgrade(@FieldMap params: Map<String, String>): Observable<SwrdUpgradeResponse>
    }

    interface UpgradeListener {
        fun onSuccess(response: SwrdUpgradeResponse)
        fun onError(errorMsg: String?)
    }

    /**
     * A null listener means results are dropped. Errors reach onError in two ways: HTTP failures
     * come through onHttpError, and exceptions thrown while building or subscribing are caught
     * below.
     */
    fun checkUpgrade(listener: UpgradeListener?) {
        try {
            val params = createParams()
            getApiService().checkUpgrade(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<SwrdUpgradeResponse>() {
                    override fun onNext(t: SwrdUpgradeResponse) {
                        listener?.onSuccess(t)
                    }

                    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                        listener?.onError(e.getErrorMessage())
                    }
                })
        } catch (e: Throwable) {
            listener?.onError(e.message)
        }
    }

    /**
     * A new LinkedHashMap is made on each call, so insertion order is kept and no map is shared
     * between requests.
     */
    private fun createParams(): MutableMap<String, String> {
        val baseMap = LinkedHashMap<String, String>()
        return baseMap
    }
}
