/*
 * A short-lived activity that hands every intent it receives to the WeChat SDK handler. It closes
 * at once if the SDK does not take the intent, and otherwise right after the response is
 * forwarded.
 */
package com.selbera.recording.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.usercenter.UserCenter
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The page WeChat answers an authorisation on (`<package>.wxapi.WXEntryActivity`, by WeChat's
 * convention): the answer goes to UserCenter.handleWechatResponse (WechatLoginHelper routes it by
 * its state: login, or binding to the logged-in account), then the page closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, null, false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent, the one handled next.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        UserCenter.handleWechatResponse(resp)
        // The page closes after every response, whatever its result.
        finish()
    }
}
