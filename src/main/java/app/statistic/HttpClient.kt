/*
 * Holds one lazily built Retrofit client for the log endpoints: the first getService call creates
 * it through RetrofitFactory, and later calls reuse it.
 */
package app.statistic

import app.http2.RetrofitFactory
import com.dordenia.common.log.service.WKAutoLogCheckResult
import com.dordenia.common.log.service.WKAutoLogUploadStatus
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The log service of the statistics host: asks whether the server wants this device's log, and
 * takes the zipped log (WKLoggerAutoUploadMgr).
 */
object HttpClient {

    interface LogService {
        /**
         * Both paths are absolute URLs, so Retrofit sends to them whatever base URL the factory
         * set; the check posts form fields and the upload posts a multipart body.
         */
        @FormUrlEncoded
        @POST("https://stat.appserver.example/api/log/check")
        fun checkUploadStatus(@FieldMap params: Map<String, String>): Observable<WKAutoLogCheckResult>

        @POST("https://stat.appserver.example/api/log/upload")
        fun uploadLog(@Body body: MultipartBody): Observable<WKAutoLogUploadStatus>
    }

    private val api: LogService by lazy { RetrofitFactory.createMainService(LogService::class.java) }

    fun getService(): LogService = api
}
