/*
 * Drives the Baidu statistics SDK through the starter lifecycle: init marks the user as not
 * authorized, and start grants authorization, then sets the app key, channel, debug flag and
 * automatic tracing.
 */
package app.init

import app.config.LibraryConfig
import com.baidu.mobstat.StatService
import com.selbera.recording.start.AppStarter
import com.dordenia.common.utils.DeviceInfoUtils

/**
 * 百度统计SDK初始化器
 *
 * 初始化业务：
 * 1. StatService.setAuthorizedState: 设置授权状态
 * 2. StatService.setAppKey: 设置应用Key
 * 3. StatService.setAppChannel: 设置应用渠道
 * 4. StatService.setDebugOn: 设置调试模式
 * 5. StatService.autoTrace: 开启自动追踪
 */
class BaiduStatInitializer : AppStarter {

    override fun init() {
        StatService.setAuthorizedState(application, false)
    }

    override fun start() {
        val application = application
        // Reverses the false state set in init before the key and channel are applied.
        StatService.setAuthorizedState(application, true)
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setAppChannel(application, DeviceInfoUtils.getChannel(application), true)
        StatService.setDebugOn(LibraryConfig.isDebugMode)
        StatService.autoTrace(application, true, false)
    }

}
