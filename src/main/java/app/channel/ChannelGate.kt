/*
 * Two independent gates. isChannelAllowed rejects three exact channel strings. canShow needs the
 * in-memory suppressed flag to be clear, which suppress sets and restore clears, and the remote
 * switch to be on.
 */
package app.channel

import app.config.LibraryConfig
import com.selbera.recording.config.RemoteConfig
import com.dordenia.common.utils.DeviceInfoUtils

object ChannelGate {
    fun isChannelAllowed(): Boolean {
        val channel = DeviceInfoUtils.getChannel(LibraryConfig.getAppContext())
        return channel != "sc_huawei" && channel != "sc_vivo" && channel != "sc_honor"
    }

    var suppressed = false

    fun canShow(): Boolean {
        return !suppressed && RemoteConfig.isVipExitDialogEnable()
    }

    fun suppress() {
        suppressed = true
    }

    fun restore() {
        suppressed = false
    }
}
