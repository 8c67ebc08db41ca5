/*
 * Keeps the app id and a listener list in process-wide state; setAppId must run before
 * getStateFlag can send anything. handleResponse routes by the response's state: login answers go
 * to every registered listener, bind answers go to AccountManager, and any other state is left to
 * other handlers.
 */
package app.ui.adapter

import app.config.LibraryConfig
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat authorisation for the user center: sends SendAuth with a state naming what it is for
 * ("jb_state_wechat_login" for login, "jb_state_wechat_bind" for binding) and routes WeChat's
 * answer (from WXEntryActivity through UserCenter.handleWechatResponse) by that state.
 */
object WechatLoginHelper {

    interface WechatListener {
        fun onWechatCode(code: String?)
        fun onWechatFailed(msg: String?) {}
    }

    private var appId: String? = null
    private val listeners = ArrayList<WechatListener>()

    fun setAppId(wechatAppId: String?) {
        appId = wechatAppId
    }

    /**
     * Starts WeChat's authorisation with [state]; false when it could not be sent (no app id, or
     * WeChat not installed).
     */
    fun getStateFlag(state: String): Boolean {
        val id = appId
        if (id.isNullOrEmpty()) return false
        val api = WXAPIFactory.createWXAPI(LibraryConfig.getAppContext(), id, true)
        if (!api.isWXAppInstalled) return false
        api.registerApp(id)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        return api.sendReq(req)
    }

    fun addWechatListener(listener: WechatListener) {
        // Adding the same listener twice keeps one entry, so it is called once per response.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeWechatListener(listener: WechatListener) {
        listeners.remove(listener)
    }

    /** True when the response was an authorisation this helper asked for. */
    fun handleResponse(response: BaseResp?): Boolean {
        if (response !is SendAuth.Resp) return false
        when (response.state) {
            "jb_state_wechat_login" -> ArrayList(listeners).forEach {
                if (response.errCode == BaseResp.ErrCode.ERR_OK) it.onWechatCode(response.code)
                else it.onWechatFailed(response.errStr)
            }
            "jb_state_wechat_bind" -> if (response.errCode == BaseResp.ErrCode.ERR_OK) AccountManager.bindWechat(response.code)
            else -> return false
        }
        return true
    }
}
