/*
 * Builds a text block of device and app details, such as brand, model, ids, version, channel,
 * screen size and signature SHA-1. It takes the application context from LibraryConfig.
 */
package app.log

import app.config.LibraryConfig
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ScreenUtils

/**
 * 功能：打印设备的信息；
 *
 */
class DeviceInfoReport : LogEntity() {

    /**
     * Values are queried again on every call. trimIndent removes the blank first and last lines,
     * so the text starts and ends with the separator rows.
     */
    override fun describe(): String {
        val context = LibraryConfig.getAppContext()
        return """
===========================================================================
brand:${DeviceInfoUtils.getBrand()}
model:${DeviceInfoUtils.getModel()}
cid:${DeviceInfoUtils.getAndroidId(context)}
oaid:${DeviceInfoUtils.getSavedOaid()}
version-name:${DeviceInfoUtils.getVersionName(context)}
version-code:${DeviceInfoUtils.getVersionCode(context)}
os-version:${DeviceInfoUtils.getOsVersion()}
channel:${DeviceInfoUtils.getChannel(context)}
resolution:${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}
signatureSha1:${DeviceInfoUtils.getSignatureSha1(context)}
app-name:${DeviceInfoUtils.getAppName(context)}
===========================================================================
""".trimIndent()
    }

}
