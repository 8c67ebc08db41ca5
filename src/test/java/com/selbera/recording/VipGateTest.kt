/*
 * Tests the app's gates against the server: VIP state from VipInfoManager, one-time trials through
 * TrailManager and counted usage through UsageManager. Each test starts logged out. vipAfter,
 * trialOpen and usageAllowed turn callback or LiveData answers into plain values by awaiting them.
 * standIn grants VIP days on the server or injects a failure for one request.
 */
package com.selbera.recording

import usage.UsageEntity
import app.usage.TrailManager
import app.usage.UsageManager
import app.usercenter.UserCenter
import app.usercenter.callback.UserSessionManager
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.constant.SwrdFuncType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vip.VipInfoManager

/**
 * The VIP, trial and usage gates against the stand-in server: the app's Application has run
 * VipInfoManager.init(), so a login goes through UserCenter's listeners to a VIP request.
 */
@RunWith(RobolectricTestRunner::class)
class VipGateTest {

    /** The tests share the app's singletons (one JVM a class): each starts logged out. */
    @Before
    fun loggedOut() {
        if (UserCenter.isLoggedIn()) UserSessionManager.onLogout()
        StandInLogin.idle()
    }

    /** Waits for the VIP request that [action] starts, and returns isVip() after it. */
    private fun vipAfter(action: () -> Unit): Boolean {
        // The empty observer keeps the LiveData active. The value is then compared by identity, so
        // a new answer counts even when it equals the old one.
        VipInfoManager.observeVipInfo().observeForever { }
        val before = VipInfoManager.observeVipInfo().value
        action()
        // The wait ends only on a non-null value that is a different object from the one before
        // the action.
        await("vip info") { VipInfoManager.observeVipInfo().value.let { it != null && it !== before } }
        return VipInfoManager.isVip()
    }

    @Test
    fun vipIsFalseLoggedOutAndForANewAccountAndTrueOnceTheServerSaysSo() {
        assertFalse(UserCenter.isLoggedIn())
        assertFalse(VipInfoManager.isVip())

        // Logging in asks the server for the new account's VIP state (forced, "login_success").
        var accountId = ""
        assertFalse(vipAfter { accountId = login("13800000001") })
        assertEquals(VipInfoManager.ACTION_LOGIN_SUCCESS, VipInfoManager.observeVipInfo().value!!.second)

        // The server grants this account 30 days of VIP, and a forced request picks them up.
        standIn("/standin/vip?accountId=$accountId&days=30")
        assertTrue(vipAfter { VipInfoManager.requestVipInfo(true, "test") })

        // A server error 1002 clears the known state, as the code handles it.
        standIn("/standin/fail?path=/api/user/info&status=500&code=1002&msg=busy")
        VipInfoManager.requestVipInfo(true, "test")
        // The failure leaves the VIP value null rather than keeping the earlier answer.
        await("vip cleared") { VipInfoManager.observeVipInfo().value == null }
        assertFalse(VipInfoManager.isVip())
    }

    private fun trialOpen(): Boolean {
        var answer: Boolean? = null
        TrailManager.queryTrail(SwrdFuncType.IMAGE_TO_TEXT) { answer = it }
        // The callback sets answer; await idles until it arrives.
        await("trial") { answer != null }
        return answer!!
    }

    private fun usageAllowed(): Boolean {
        var answer: Boolean? = null
        UsageManager.queryUsageStatus(SwrdFuncType.AUDIO_TO_TEXT) { answer = it }
        await("usage") { answer != null }
        return answer!!
    }

    @Test
    fun trialAndUsageAnswersComeFromTheServer() {
        assertTrue(trialOpen())
        // startTrail returns before the server has counted the trial.
        TrailManager.startTrail(SwrdFuncType.IMAGE_TO_TEXT)
        // The report is sent in the background: ask until the server has counted it.
        await("trial used") { !trialOpen() }

        login("13800000002")
        assertTrue(usageAllowed())
        // The free limit is 3 uses; after them the server says limited.
        UsageManager.uploadUsage(UsageEntity(SwrdFuncType.AUDIO_TO_TEXT).apply { count = 3 })
        await("usage limited") { !usageAllowed() }

        // A server error lets the feature through: UsageManager treats a failed query as allowed.
        standIn("/standin/fail?path=/api/dosage/v2/query&status=500&code=500&msg=down")
        // The injected failure affects only one query: that query is allowed, and the next one,
        // served normally, is limited again.
        assertTrue(usageAllowed())
        assertFalse(usageAllowed())
    }
}
