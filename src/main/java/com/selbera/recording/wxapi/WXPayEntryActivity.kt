/*
 * Uses the same intent flow as the login entry page, except that the SDK object comes from
 * WeChatPayApi.createApi and responses go to WeChatPayApi.handleResponse.
 */
package com.selbera.recording.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import paycenter.WeChatPayApi

/**
 * The page WeChat answers a payment on (`<package>.wxapi.WXPayEntryActivity`, by WeChat's
 * convention): the answer goes through WeChatPayApi to the waiting WeixinH5PayHandler, then the
 * page closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * One WeChatPayApi is created with each activity instance; api is built from it in onCreate,
     * so nothing can use api before that.
     */
    private val payApi = WeChatPayApi()
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = payApi.createApi(this)
        // If the SDK rejects the intent, the page closes without forwarding anything.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // The page closes after handing on every response, successful or not.
        payApi.handleResponse(resp)
        finish()
    }
}
