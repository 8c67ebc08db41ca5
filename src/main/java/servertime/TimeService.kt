package servertime

import com.dordenia.common.http.servertime.ServerTimeObject
import io.reactivex.Observable as w_2
import app.http2.RetrofitFactory
import retrofit2.http.FieldMap as f_2
import retrofit2.http.FormUrlEncoded as g_2
import retrofit2.http.POST as q_2

/**
 * Retrofit-style service for the server time endpoint; URL is also compared verbatim by
 * ServerTimeManager to detect this request.
 */
interface TimeService {
    @g_2
    @q_2(URL)
    fun fetchServerTime(@f_2 params: Map<String, String>): w_2<ServerTimeObject>

    companion object ServiceHolder {
        const val URL = "https://tools.appserver.example/api/tools/time"

        @Volatile
        private var sInstance: TimeService? = null
        // Double-checked locking: the volatile field lets later calls skip the lock, so the
        // service is built only once.
        fun getService(): TimeService {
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
