/*
 * Connects the app to KiiBaseApplication. Debug mode follows the debuggable flag, there are no
 * custom params, the API base URL serves as the app id, and startup in the main process runs the
 * starters, then VIP setup. Other processes do nothing.
 */
package com.selbera.recording

import android.content.pm.ApplicationInfo
import app.http2.ApiConfig
import com.dordenia.common.app.KiiBaseApplication
import com.selbera.recording.start.StartManager
import vip.VipInfoManager

/**
 * The app's Application, named in the manifest.
 */
class SwrdRecordApplication : KiiBaseApplication() {

    /**
     * FLAG_DEBUGGABLE is set in debuggable builds, so a release build returns false here.
     */
    override fun isDebugMode(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun getCustomParams(): Map<String, String>? = null

    /** KiiBaseApplication uses this as the API base URL. */
    override fun getAppId(): String = ApiConfig.getBaseUrl()

    /**
     * The order matters: starters first, then the VIP manager.
     */
    override fun onMainProcessCreate() {
        // SDK starters init now; they start only once the user has agreed to the protocol.
        StartManager.start()
        // The user center (WeChat app id, one-key secret) and the VIP state's login listeners.
        VipInfoManager.init()
    }

    override fun onOtherProcessCreate() {
    }
}
