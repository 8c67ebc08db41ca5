/*
 * Drives the WeChat bind and unbind calls for an account logged in by phone number, and judges
 * each step only by the latest toast. The steps share UserCenter state and must run in this order:
 * log in, set the remembered-login flag, turn on the revoke switch, then build WXEntryActivity and
 * hand UserCenter a bind answer.
 */
package com.selbera.recording

import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Bind and unbind WeChat for an SMS account, as the mine tab's phone row calls them, with WeChat
 * not installed: binding sends nothing, unbinding says it is not bound, WXEntryActivity closes on
 * an intent without WeChat's answer, and an answer for binding goes to the server, which refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class WechatBindTest {

    @Test
    fun withoutWeChatNothingIsBoundAndTheUserIsTold() {
        login("13600000143")
        UserCenter.setRememberLogin(true)
        // After the remembered-login flag is set and the main looper idles, no toast has appeared
        // yet.
        StandInLogin.idle()
        assertNull(ShadowToast.getTextOfLatestToast())

        // Turning the switch on from the phone row reaches the unbind path, and with nothing bound
        // it shows the not-bound toast.
        UserCenter.setRevokeEnabled(true)
        await("not bound") { ShadowToast.getTextOfLatestToast() == "当前未绑定微信" }

        // Built from a plain intent with no answer in it, the entry activity is already finishing
        // once create returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java).create().get().isFinishing)
        // A SendAuth answer whose state matches the bind state is taken up, so the call returns
        // true; the server's refusal shows up later as the failure toast.
        assertTrue(UserCenter.handleWechatResponse(SendAuth.Resp().apply { state = "jb_state_wechat_bind"; code = "wx-code" }))
        await("bind refused") { ShadowToast.getTextOfLatestToast() == "微信绑定失败" }
    }
}
