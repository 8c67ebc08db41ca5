/*
 * Declares the form-posted device registration and event report calls, and hands out one shared
 * Retrofit implementation of them.
 */
package app.statistic

import app.http2.RetrofitFactory
import com.zalnevan.statistic.http.objects.RegisterDeviceResult
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 统计服务接口：设备注册与事件上报，参数见 StatisticParams（表单提交）
 */
interface StatApiClient {

    /**
     * 设备注册，返回通用结构 {"code":0,"msg":"","data":{"device_id":"..."}} 中的 data
     */
    @FormUrlEncoded
    @POST(REGISTER_URL)
    fun register(@FieldMap params: Map<String, String>): Observable<RegisterDeviceResult>

    /**
     * 事件上报，同步调用；返回的是整个响应体原文
     */
    @FormUrlEncoded
    @POST(REPORT_URL)
    fun report(@FieldMap params: Map<String, String>): Call<String>

    /**
     * The URLs are absolute, so they take the place of any base URL that RetrofitFactory
     * configures.
     */
    companion object ServiceHolder {
        const val REGISTER_URL = "https://stat.appserver.example/api/stat/device/register"
        const val REPORT_URL = "https://stat.appserver.example/api/stat/event/report"

        @Volatile
        private var sInstance: StatApiClient? = null

        // Uses double-checked locking. The unlocked check skips synchronisation once the client
        // exists. The second check inside the lock stops two threads that both saw null from each
        // creating one. @Volatile makes the written instance visible to other threads.
        fun getService(): StatApiClient {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = RetrofitFactory.createMainService(
                            StatApiClient::class.java
                        )
                    }
                }
            }
            return sInstance!!
        }
    }
}
