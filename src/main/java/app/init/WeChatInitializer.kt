/*
 * Registers the WeChat and pay app IDs with PayCenter in the starter's init phase.
 */
package app.init

import com.selbera.recording.start.AppStarter
import paycenter.PayCenter

class WeChatInitializer : AppStarter {

    override fun init() {
        PayCenter.initWeChat(application, "YOUR_WECHAT_APP_ID", "YOUR_PAY_APP_ID")
    }

}
