/*
 * Opens a WeChat customer-service chat through the WeChat Open SDK, using a URL read from
 * RemoteConfig. Before sending the request it checks three things in order: that WeChat is
 * installed, that the URL is non-empty, and that the app's supported API level reaches
 * TIMELINE_SUPPORTED_OPEN_CS_SDK. It shows a toast when the app is missing or too old.
 */
package com.selbera.recording.home.helper

import android.content.Context
import com.selbera.recording.config.RemoteConfig
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dordenia.common.utils.ToastUtils

object WeChatServiceHelper {

    // 打开微信客服
    fun openCustomerService(context: Context?) {
        // A null context ends the call with no feedback.
        context ?: return
        try {
            val corpId = "YOUR_WECHAT_CORP_ID"
            val url = RemoteConfig.getContactQykfUrl()
            val iwxapi: IWXAPI? = WXAPIFactory.createWXAPI(
                context,
                "YOUR_WECHAT_APP_ID"
            )
            if (iwxapi == null || !iwxapi.isWXAppInstalled()) {
                ToastUtils.showShortToast("请先安装微信并登录")
                return
            }
            // An empty remote URL returns silently, and only after the install check has passed.
            if (url.isNullOrEmpty()) {
                return
            }
            val supportApi: Int =
                iwxapi.getWXAppSupportAPI()
            if (supportApi >= TIMELINE_SUPPORTED_OPEN_CS_SDK) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = corpId
                req.url = url
                iwxapi.sendReq(req)
            } else {
                ToastUtils.showShortToast("请将\"微信\"更新到最新版本~~")
            }
        } catch (_: Throwable) {
        }
    }

    private const val TIMELINE_SUPPORTED_OPEN_CS_SDK = 0x2800073A
}
