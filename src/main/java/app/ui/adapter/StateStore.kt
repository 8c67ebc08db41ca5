/*
 * One call that passes a state string to WechatLoginHelper.getStateFlag and ignores the returned
 * success flag.
 */
package app.ui.adapter

/**
 * Starts a WeChat authorisation for the given state flag (AccountManager uses
 * "jb_state_wechat_bind" to bind WeChat to the logged-in account); the answer is routed by
 * WechatLoginHelper.handleResponse.
 */
object StateStore {
    fun setBoolean(stateFlag: String) {
        WechatLoginHelper.getStateFlag(stateFlag)
    }
}
