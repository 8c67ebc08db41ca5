/*
 * Gathers device and app details for HTTP requests: a user-agent string built through
 * UserAgent.buildUserAgent, and a map of header names to values. Both properties are recomputed on
 * every read and fetch the application context from LibraryConfig each time, so nothing is cached
 * between calls.
 */
package app.http2

import android.content.Context
import app.config.LibraryConfig
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ScreenUtils

object RequestParams {
    /**
     * A null package name here makes buildUserAgent return an empty string rather than a user
     * agent.
     */
    val userAgent: String?
        get() {
            val packageInfo = ActivityUtils.getPackageInfo2(LibraryConfig.getAppContext())
            val packageName = packageInfo?.packageName

            return UserAgent.buildUserAgent(
                LibraryConfig.getAppContext(),
                packageName,
                DeviceInfoUtils.getVersionName(LibraryConfig.getAppContext()),
                DeviceInfoUtils.getVersionCode(LibraryConfig.getAppContext())
            )
        }

    val headers: Map<String, String>
        get() {
            val context: Context = LibraryConfig.getAppContext()

            // A new map is built on each read.
            val headers: MutableMap<String, String> = HashMap()
            headers["brand"] = DeviceInfoUtils.getBrand()
            headers["model"] = DeviceInfoUtils.getModel()

            val androidId: CharSequence? = DeviceInfoUtils.getAndroidId(context)
            // The cid header is left out when the Android ID is null or empty, so receivers must
            // treat it as optional.
            if (androidId != null && androidId.isNotEmpty()) {
                headers["cid"] = androidId.toString()
            }

            headers["version-code"] = DeviceInfoUtils.getVersionCode(context).toString()
            headers["version-name"] = DeviceInfoUtils.getVersionName(context).toString()
            headers["os"] = "Android"
            headers["os-version"] = DeviceInfoUtils.getOsVersion()
            headers["pkg-name"] = DeviceInfoUtils.getPackageName(context).toString()
            headers["channel"] = DeviceInfoUtils.getChannel(context)

            // The value joins the screen's width and height in pixels with "*".
            headers["resolution"] =
                "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}"

            return headers
        }
}
