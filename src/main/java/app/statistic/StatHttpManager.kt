/*
 * Sends statistic requests through StatApiClient. registerDevice registers the device
 * asynchronously, and RegisterCallback stores the returned id and remote extra before it notifies
 * the caller. reportEvent sends one event and returns its outcome directly. StatisticParams reads
 * the stored id back for each event's device_id.
 */
package app.statistic

import app.http2.HttpObserver
import app.log.AppLogger
import com.zalnevan.statistic.event.JBStatisticEvent
import com.zalnevan.statistic.http.objects.RegisterDeviceResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.selbera.recording.config.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import statistic.device.DeviceIdCallback
import statistic.device.DeviceIds

object StatHttpManager {

    /**
     * Adapts the register response to a DeviceIdCallback: it reports true only when a non-empty
     * device id was stored, and false on any HTTP error. A null callback skips notification.
     */
    class RegisterCallback(
            private val callback: DeviceIdCallback?
    ) : HttpObserver<RegisterDeviceResult>() {

        override fun onNext(t: RegisterDeviceResult) {
            AppLogger.errorWithTag("JBStatHttpManager", "registerStatDevice success: " + t.getDeviceId())
            val result = storeRegisterResult(t)
            this@RegisterCallback.callback?.onResult(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            AppLogger.errorWithTag("JBStatHttpManager", "registerStatDevice failure: " + e.getErrorCode() + ", " + e.getErrorMessage())
            this@RegisterCallback.callback?.onResult(false)
        }

    }

    private fun storeRegisterResult(t: RegisterDeviceResult?): Boolean {
        // A missing result or an empty id leaves DeviceIds untouched and counts as a failure.
        if (t == null || t.getDeviceId().isNullOrEmpty()) {
            return false
        }

        DeviceIds.setDeviceId(t.getDeviceId())
        // The extra is re-parsed from its string form and wrapped as {"extra": ...} before
        // RemoteConfig sees it, so its toString() must be JSON object text.
        t.getExtra()?.let { RemoteConfig.applyExtra(JSONObject().put("extra", JSONObject(it.toString()))) }
        return true
    }

    fun reportEvent(event: JBStatisticEvent): Boolean {
        val eventName = event.getEventId() ?: return false
        // Event time is in milliseconds, and integer division truncates it to whole seconds; for
        // example, 12_345 becomes 12.
        val eventTimeInSeconds = event.getEventTime() / 1_000L

        // execute() makes the request on the calling thread, unlike the scheduled subscription in
        // registerDevice.
        val response = StatApiClient.getService().report(
                StatisticParams.buildEventParams(eventName, eventTimeInSeconds, event.getExtra())
        ).execute()

        AppLogger.errorWithTag("JBStatHttpManager", "reportStatEvent complete: result=${response.isSuccessful} ${event.getEventId()}")
        // A successful status with a null body still returns false.
        return response.isSuccessful && response.body() != null
    }

    fun registerDevice(registerCallback: DeviceIdCallback?,) {
        // The request runs on the io scheduler and the callback is delivered on the main thread.
        StatApiClient.getService().register(StatisticParams.buildBaseParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RegisterCallback(registerCallback))
    }

}
