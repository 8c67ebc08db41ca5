/*
 * Estimates the server's current time from a cached sample and refreshes that sample in the
 * background. A successful fetch stores the server time and the local time it arrived in
 * SharedPrefs2. currentTime adds the local time elapsed since then to the stored server time. A
 * sample is used while under ten minutes old, and a refresh starts once it is five minutes old or
 * unusable. Refreshes are gated by an in-flight flag, a five-second throttle and protocol
 * agreement, and the callback clears the flag.
 */
package servertime

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.servertime.ServerTimeObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.http2.HttpObserver
import okhttp3.Request
import app.protocol.ProtocolAgreement
import app.storage.SharedPrefs2

object ServerTimeManager {
    /**
     * Ten minutes is how long a saved sample may still be used to compute the time; the refresh
     * window below is five minutes.
     */
    private const val VALID_WINDOW: Long = (5 * 60 * 1000 * 2).toLong()
    private const val REFRESH_WINDOW: Long = (5 * 60 * 1000).toLong()
    private const val REQUEST_TIMEOUT: Long = 5 * 1000

    private const val SAVED_TIME_KEY: String = "common_server_time_saved_in_local_key"
    private const val LAST_SUCCESS_KEY: String = "common_last_get_server_time_success_key"
    private fun save(time: ServerTimeObject?) {
        // A null object or a non-positive timestamp writes nothing, so the previous sample stays
        // in place.
        if (time != null && time.timestamp > 0) {
            SharedPrefs2.putLong(SAVED_TIME_KEY, time.timeMillis)
            SharedPrefs2.putLong(LAST_SUCCESS_KEY, System.currentTimeMillis())
        }
    }

    fun currentTime(request: Request? = null): Long {
        if (isTimeRequest(request)) {
            // 获取时间接口本身直接使用本地时间
            return System.currentTimeMillis()
        }

        val savedTime: Long = SharedPrefs2.getLong(SAVED_TIME_KEY, 0)
        val lastSuccess: Long = SharedPrefs2.getLong(LAST_SUCCESS_KEY, 0)
        val now: Long = System.currentTimeMillis()
        var serverTime: Long = now

        // Example: saved time 1,000,000, lastSuccess 2,000,000 and now 2,400,000 give an age of
        // 400,000 ms. That is still fresh but past the refresh window, so a refresh starts and
        // 1,400,000 is returned.
        if (isCacheFresh(savedTime, lastSuccess)) {
            if (isCacheExpired(savedTime, lastSuccess)) {
                startRefresh()
            }
            val deltaSinceSuccess: Long = now - lastSuccess
            serverTime = savedTime + deltaSinceSuccess
        } else {
            startRefresh()
        }

        return serverTime
    }

    private fun isTimeRequest(request: Request?): Boolean {
        if (request == null) {
            return false
        }

        val url = request.url
        var tag: String? = null
        if (url != null) {
            tag = url.toString()
        }

        if (tag == null || tag.isEmpty()) {
            return false
        }

        // This is exact string equality, so the time URL with a query string appended would not
        // match.
        return tag == TimeService.URL
    }

    private fun isCacheExpired(savedTime: Long, lastSuccess: Long): Boolean {
        if (savedTime <= 0 || lastSuccess <= 0) {
            return true
        }
        val delta: Long = System.currentTimeMillis() - lastSuccess
        // A negative delta means the local clock went backwards since the sample, so the sample
        // counts as stale.
        if (delta < 0 || delta >= REFRESH_WINDOW) {
            return true
        }
        return false
    }

    private fun isCacheFresh(savedTime: Long, lastSuccess: Long): Boolean {
        if (savedTime <= 0 || lastSuccess <= 0) {
            return false
        }
        val delta: Long = System.currentTimeMillis() - lastSuccess
        return delta in 0 until VALID_WINDOW
    }

    // 上次发起请求的时间
    private var requestStartTime: Long = 0
    private var fetching: Boolean = false
    private fun isRequestExpired(): Boolean {
        // Because the difference is absolute, a request is also let through after the clock jumps
        // back by five seconds or more.
        val interval: Long = Math.abs(System.currentTimeMillis() - requestStartTime)
        return interval >= REQUEST_TIMEOUT
    }

    fun startRefresh() {
        if (fetching) {
            return
        }
        if (!isRequestExpired()) {
            return
        }
        if (!ProtocolAgreement.isProtocolAgreed()) {
            return
        }

        // The flag is set before subscribing so callers during the request return early; the
        // callback or the catch below clears it.
        fetching = true
        requestStartTime = System.currentTimeMillis()
        try {
            val params = HashMap<String, String>()
            val callback = ServerTimeCallback()
            TimeService.ServiceHolder.getService().fetchServerTime(params)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(callback)
        } catch (tr: Throwable) {
            fetching = false
        }
    }

    private class ServerTimeCallback : HttpObserver<ServerTimeObject>() {
        override fun onNext(timeObject: ServerTimeObject) {
            fetching = false
            save(timeObject)
        }

        override fun onHttpError(exception: BaseHttpException, type: HttpExceptionType) {
            fetching = false
            save(null)
        }
    }
}
