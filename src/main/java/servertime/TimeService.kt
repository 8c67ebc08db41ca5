/*
 * Retrofit interface for the server time endpoint: a form-encoded POST whose URL constant
 * ServerTimeManager also matches to recognise this request, plus a lazily created shared instance.
 */
package servertime

import com.dordenia.common.http.servertime.ServerTimeObject
import io.reactivex.Observable
import app.http2.RetrofitFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TimeService {
    @FormUrlEncoded
    @POST(URL)
    fun fetchServerTime(@FieldMap params: Map<String, String>): Observable<ServerTimeObject>

    companion object ServiceHolder {
        const val URL = "https://tools.appserver.example/api/tools/time"

        @Volatile
        private var sInstance: TimeService? = null
        fun getService(): TimeService {
            // Double-checked locking on the volatile field builds the service through
            // RetrofitFactory once, even when the first calls are concurrent.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = RetrofitFactory.createMainService(
                            TimeService::class.java
                        )
                    }
                }
            }
            return sInstance!!
        }
    }
}
