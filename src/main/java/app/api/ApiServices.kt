/*
 * Declares the app's HTTP endpoints as Retrofit interfaces and hands out one lazily built proxy
 * for each interface. MainApi covers the app's own backend paths, while BaiduApi targets two
 * absolute Baidu URLs. Callers get proxies only through mainApiInstance and baiduApiInstance,
 * which build them through RetrofitFactory on first use and reuse them after that. Each method
 * returns an RxJava Observable, so no request is sent until it is subscribed.
 */
package app.api

import app.http.AccountRequired
import app.http2.RetrofitFactory
import com.selbera.recording.module.remoted.objects.SwrdAccessToken
import com.selbera.recording.module.remoted.objects.SwrdBGMusicResult
import com.selbera.recording.module.remoted.objects.SwrdBaiOcrResult
import com.selbera.recording.module.remoted.objects.SwrdBaiTransResult
import com.selbera.recording.module.remoted.objects.SwrdBannerResult
import com.selbera.recording.module.remoted.objects.SwrdOrderRecordResult
import com.selbera.recording.module.remoted.objects.SwrdQAResult
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectResult
import com.selbera.recording.module.remoted.objects.SwrdTextTemplateResult
import com.selbera.recording.module.remoted.objects.SwrdTrailResult
import com.selbera.recording.module.remoted.objects.SwrdTrailStatus
import com.selbera.recording.module.remoted.objects.SwrdUsageStatus
import com.selbera.recording.module.remoted.objects.SwrdUsageUpload
import com.selbera.recording.module.remoted.objects.SwrdWordResult
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 标准 API 定义（Retrofit 接口）
 */
object ApiServices {

    // ── 主服务 ─────────────────────────────────────
    interface MainApi {

        /**
         * Methods tagged AccountRequired also send the account id as a query parameter; the
         * signature allows null, and Retrofit leaves out a query parameter whose value is null.
         */
        @AccountRequired
        @POST("/api/v2/aliyun/token")
        fun getAccessToken(@Query("accountId") accountId: String?): Observable<SwrdAccessToken>

        /**
         * The FieldMap entries go into the form body while accountId stays in the query string;
         * FormUrlEncoded is needed because Retrofit rejects FieldMap without it.
         */
        @AccountRequired
        @FormUrlEncoded
        @POST("/api/dosage/v2/query")
        fun queryUsage(@Query("accountId") accountId: String?, @FieldMap params: Map<String, String>): Observable<SwrdUsageStatus>

        @POST("/api/t2a/sounds")
        fun getSoundEffects(): Observable<SwrdSoundEffectResult>

        @POST("/api/t2a/music/by-cat")
        fun getBgMusic(): Observable<SwrdBGMusicResult>

        @POST("/api/qa")
        fun getQa(): Observable<SwrdQAResult>

        @POST("/api/operations/banners")
        fun getBanners(): Observable<SwrdBannerResult>

        @AccountRequired
        @POST("/api/vip/order/records")
        fun getOrderRecords(@Query("accountId") accountId: String?): Observable<SwrdOrderRecordResult>

        /**
         * This method is not tagged AccountRequired and takes no accountId, so any account data
         * must travel inside params.
         */
        @FormUrlEncoded
        @POST("/api/vip/order/invoice/submit")
        fun submitInvoice(@FieldMap params: Map<String, String>): Observable<JSONObject>

        @AccountRequired
        @POST("/api/v2/baidu/token")
        fun getBaiduToken(@Query("accountId") accountId: String?): Observable<SwrdAccessToken>

        @POST("/api/trial/reset")
        fun resetTrial(): Observable<SwrdTrailStatus>

        /**
         * The trial endpoints carry no account id; query and report send all their data as form
         * fields.
         */
        @FormUrlEncoded
        @POST("/api/trial/query")
        fun queryTrial(@FieldMap params: Map<String, String>): Observable<SwrdTrailResult>

        @FormUrlEncoded
        @POST("/api/trial/report")
        fun reportTrial(@FieldMap params: Map<String, String>): Observable<SwrdTrailStatus>

        /**
         * The caller builds the RequestBody, so the caller also sets its media type.
         */
        @AccountRequired
        @POST("/api/doc/str2docx")
        fun convertToDocx(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<SwrdWordResult>

        @POST("/api/t2a/templates")
        fun getTextTemplates(): Observable<SwrdTextTemplateResult>

        @AccountRequired
        @FormUrlEncoded
        @POST("/api/dosage/v2/report")
        fun reportUsage(@Query("accountId") accountId: String?, @FieldMap params: Map<String, String>): Observable<SwrdUsageUpload>
    }

    // ── 百度 API ───────────────────────────────────
    interface BaiduApi {

        /**
         * An absolute URL overrides the configured base URL, so these calls go straight to Baidu
         * hosts; the token travels in the query and the payload in the body.
         */
        @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
        fun recognizeText(
            @Query("access_token") token: String,
            @Body body: RequestBody
        ): Observable<SwrdBaiOcrResult>

        @FormUrlEncoded
        @POST("https://fanyi-api.baidu.com/api/trans/vip/translate")
        fun translate(@FieldMap params: Map<String, String>): Observable<SwrdBaiTransResult>
    }

    // ── 单例获取 ───────────────────────────────────
    @Volatile
    private var mainApi: MainApi? = null
    /**
     * Volatile makes a proxy written inside the synchronized block visible to threads that read
     * the field without the lock.
     */
    @Volatile
    private var baiduApi: BaiduApi? = null

    /**
     * This is double-checked locking: the unlocked read serves the common case, and the second
     * check under the lock stops two racing threads from each building a proxy.
     */
    fun mainApiInstance(): MainApi =
        mainApi ?: synchronized(this) {
            mainApi ?: RetrofitFactory.createMainService(MainApi::class.java).also { mainApi = it }
        }

    /**
     * Both accessors lock the same object, and this one builds through createLightService instead
     * of createMainService.
     */
    fun baiduApiInstance(): BaiduApi =
        baiduApi ?: synchronized(this) {
            baiduApi ?: RetrofitFactory.createLightService(BaiduApi::class.java).also { baiduApi = it }
        }
}
