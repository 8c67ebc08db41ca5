/*
 * Keeps the device id and OAID in SharedPrefs2 and coordinates fetching a device id from the
 * server. If an id is already stored, addCallback answers at once. Otherwise it queues the
 * callback and starts one StatHttpManager.registerDevice request, and the initialized flag
 * prevents a second request while one is pending. When the request returns, every queued callback
 * gets the same result and the list is emptied.
 */
package statistic.device

import app.statistic.StatHttpManager
import app.storage.SharedPrefs2

internal object DeviceIds {
    private const val DEVICE_ID_KEY = "sp_jb_device_id_key"
    private const val OAID_KEY = "sp_jb_stat_oaid_key"

    private val callbacks = ArrayList<DeviceIdCallback>()
    /**
     * True only while a registerDevice request is outstanding.
     */
    private var initialized = false

    fun setDeviceId(deviceId: String?) {
        SharedPrefs2.putString(DEVICE_ID_KEY, deviceId)
    }

    fun getDeviceId(): String? {
        return SharedPrefs2.getString(DEVICE_ID_KEY, null)
    }

    fun setOaid(oaid: String?) {
        SharedPrefs2.putString(OAID_KEY, oaid)
    }

    fun getOaid(): String? {
        return SharedPrefs2.getString(OAID_KEY, null)
    }

    /**
     * 请求设备id
     *
     * @param registerDeviceCb 回调
     */
    fun addCallback(registerDeviceCb: DeviceIdCallback?) {
        val deviceIdValue = getDeviceId()
        // An empty stored id counts as missing and triggers a fetch.
        if (deviceIdValue.isNullOrEmpty()) {
            // A null callback is not queued, but it still starts a fetch if none is running.
            if (registerDeviceCb != null) {
                callbacks.add(registerDeviceCb)
            }
            if (!initialized) {
                startDeviceIdFetch()
            }
        } else {
            registerDeviceCb?.onResult(true)
        }
    }

    private fun startDeviceIdFetch() {
        initialized = true
        StatHttpManager.registerDevice(object : DeviceIdCallback {
            override fun onResult(success: Boolean) {
                // Reset before the callbacks run, so a later addCallback can start a new request.
                initialized = false
                notifyCallbacks(success)
                callbacks.clear()
            }
        })
    }

    private fun notifyCallbacks(success: Boolean) {
        for (callback in callbacks) {
            callback.onResult(success)
        }
    }
}
