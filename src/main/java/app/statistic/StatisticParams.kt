/*
 * Builds the string form fields for statistic requests. Any missing id becomes an empty string, so
 * imei, oaid and cid are always present, and event maps also carry device_id, event and
 * event_time.
 */
package app.statistic

import app.config.LibraryConfig
import com.dordenia.common.utils.DeviceInfoUtils
import statistic.device.DeviceIds

object StatisticParams {

    fun buildEventParams(eventId: String, eventTime: Long, extra: String?): Map<String, String> {
        val context = LibraryConfig.getAppContext()
        val paramsMap = HashMap<String, String>()

        val imei = DeviceInfoUtils.getImei(context)
        paramsMap["imei"] = imei ?: ""

        val oaid = DeviceIds.getOaid() ?: ""
        paramsMap["oaid"] = oaid

        paramsMap["cid"] = DeviceInfoUtils.getAndroidId(context) ?: ""
        paramsMap["device_id"] = DeviceIds.getDeviceId() ?: ""
        paramsMap["event"] = eventId
        paramsMap["event_time"] = eventTime.toString()

        // The params key is added only for a non-empty extra, so a null or empty extra leaves the
        // key out entirely.
        if (!extra.isNullOrEmpty()) {
            paramsMap["params"] = extra
        }

        return paramsMap
    }

    /**
     * Used by registerDevice, and it carries only the three device identifiers.
     */
    fun buildBaseParams(): Map<String, String> {
        val context = LibraryConfig.getAppContext()
        val paramsMap = HashMap<String, String>()

        val imei = DeviceInfoUtils.getImei(context)
        paramsMap["imei"] = imei ?: ""

        val oaid = DeviceIds.getOaid() ?: ""
        paramsMap["oaid"] = oaid

        paramsMap["cid"] = DeviceInfoUtils.getAndroidId(context) ?: ""

        return paramsMap
    }

}
