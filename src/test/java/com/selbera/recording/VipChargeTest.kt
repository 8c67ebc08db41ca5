/*
 * Tests the VIP charge page and the home pop-ups that lead to it, against the server's plans,
 * orders and coupons. open starts the page as its callers do, builds it from the started intent
 * and waits until the plan list has items. price reads the shown total, and toastAfterPay clears
 * toasts, taps pay and returns the first toast that appears. Login, coupons and stored orders can
 * carry over between tests, so some tests log out or wait for config and VIP answers before
 * opening the page.
 */
package com.selbera.recording

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.order.PayOrderStorage
import app.usercenter.UserCenter
import app.usercenter.callback.UserSessionManager
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.widget.SwrdNotPayOrderDialog
import com.selbera.recording.home.widget.SwrdRedPacketGetDialog
import com.selbera.recording.home.widget.SwrdRedPacketUseDialog
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import coupon.CouponRepository
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import paycenter.PayRequest
import statistic.api.Statistic
import statistic.device.DeviceIds
import statistic.dispatch.StatisticManager
import vip.VipInfoManager

/**
 * The charge page opened as its callers open it (start(context, from[, couponId])): the plans come
 * from the stand-in, Alipay answers unpaid, and only once the test marks the order paid on the
 * stand-in does paying again confirm it and make the user VIP.
 */
@RunWith(RobolectricTestRunner::class)
class VipChargeTest {

    private fun open(couponId: Int = 0): SwrdVipChargeActivity {
        val app = RuntimeEnvironment.getApplication()
        // A couponId of 0 is the default when a test passes no coupon.
        SwrdVipChargeActivity.start(app, "test", couponId)
        val activity = Robolectric.buildActivity(SwrdVipChargeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val plans = activity.findViewById<RecyclerView>(R.id.vip_charge_recycler_view)!!
        // A missing adapter counts as zero items and keeps the wait going.
        await("plans") { (plans.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun price(activity: SwrdVipChargeActivity) =
        activity.findViewById<TextView>(R.id.vip_charge_bottom_price)!!.text.toString()

    private fun toastAfterPay(activity: SwrdVipChargeActivity): String {
        // Resetting first means the await only sees the toast this tap causes, not one left from
        // before.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.vip_charge_bottom_button)!!.performClick()
        await("pay result") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun payingLeavesTheOrderUnpaidUntilTheServerSaysPaidThenTheUserIsVip() {
        login("13800000021")
        // The login's VIP answer must be in before the page opens, so that it cannot arrive later
        // and overwrite the state checked below.
        await("vip info") { VipInfoManager.observeVipInfo().value?.second == VipInfoManager.ACTION_LOGIN_SUCCESS }
        // A non-null coupon list shows that the remote config has been applied.
        await("remote config") { CouponRepository.getCoupons() != null }
        // With the config's 新人红包 (¥10 off the year plan), as the home page's pop-up opens it.
        val activity = open(1)
        // The coupon's plan (year, 98.00) is selected; Alipay is the default method.
        assertEquals("¥88.00", price(activity))
        assertTrue(activity.findViewById<View>(R.id.vip_charge_pay_method_alipay)!!.isSelected)

        assertEquals("支付未完成：支付未完成，订单未支付", toastAfterPay(activity))
        // The request is built with the same token, device id and plan as the page's order, so
        // findValidOrder returns the stored unpaid order.
        val request = PayRequest(UserCenter.getSessionToken(), Statistic.deviceId, "year", 1, 1)
        val order = PayOrderStorage.findValidOrder(request)!!
        // The paid fee is the discounted 88, not the plan's 98.
        assertEquals(88f, order.getPaidFee())
        // The server's record is looked up by the order number the app stored.
        assertTrue(standIn("/api/vip/order/info?order_no=${order.getOrderId()}").contains("\"payStatus\":1"))
        assertFalse(VipInfoManager.isVip())

        // The test's own call marks the order paid; paying again reuses the order, the server asks
        // for a query, and the confirmed order refreshes the VIP state: the year plan's 365 days.
        standIn("/standin/order/paid?order_no=${order.getOrderId()}")
        assertEquals("开通成功", toastAfterPay(activity))
        assertTrue(activity.isFinishing)
        await("vip") { VipInfoManager.isVip() }
        // expireTime is in seconds, so its distance from now divided by 86400 gives days; a
        // tolerance of 0.01 day allows about 14 minutes.
        val days = (VipInfoManager.getCurrentVipInfo()!!.expireTime - System.currentTimeMillis() / 1000) / 86400.0
        assertEquals(365.0, days, 0.01)
    }

    @Test
    fun aCouponFromTheRemoteConfigLowersTheShownPriceOfItsPlan() {
        // Coupon 7 asks for 78, which is also 98 less its coupon_amount of 20.
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"coupons":[
            {"id":7,"vip_name":"年度","coupon_name":"年度红包","real_price":78,"coupon_amount":20}]}}"""))
        val activity = open(7)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.red_packet_container)!!.visibility)
        assertEquals("¥78.00", price(activity))
        // Unticking the coupon shows the full price again.
        activity.findViewById<View>(R.id.red_packet_container)!!.performClick()
        assertEquals("¥98.00", price(activity))
    }

    @Test
    fun theHomeReminderOffersAValidCouponAndNotAUsedOne() {
        // The device's registration, which brings the stand-in's config, is over before this one.
        StatisticManager.flush()
        // Waiting for the device id shows that registration has answered, so its config cannot
        // replace the coupons applied below.
        await("device id") { DeviceIds.getDeviceId() != null }
        // Signed out, no unpaid order of an earlier test is offered instead.
        if (UserCenter.isLoggedIn()) UserSessionManager.onLogout()
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"coupons":[
            {"id":7,"vip_name":"年度","coupon_name":"年度红包","real_price":78,"coupon_amount":20},
            {"id":8,"vip_name":"月度","coupon_name":"月度红包","real_price":18,"coupon_amount":10,"used":true}]}}"""))
        // Idling before the lookup lets the pop-up's fragment transaction run.
        val popup = { h: SwrdTabPageActivity -> idle(); h.supportFragmentManager.findFragmentByTag("home_popup") }
        // The first visit shows the coupons as received (unless an earlier one did), later ones remind.
        popup(Robolectric.buildActivity(SwrdTabPageActivity::class.java).setup().get())
        val reminder = popup(Robolectric.buildActivity(SwrdTabPageActivity::class.java).setup().get()) as SwrdRedPacketUseDialog
        assertEquals("限购买年度会员使用", reminder.binding.rightMiddleView.text.toString())
    }

    @Test
    fun theHomePageOffersTheConfigsCouponsAndLaterTheOrderLeftUnpaid() {
        // The coupons come with the remote config that the app's start fetches.
        await("remote config") { CouponRepository.getCoupons() != null }
        // The controller is kept so that this page can be paused and resumed later.
        val home = Robolectric.buildActivity(SwrdTabPageActivity::class.java).setup()
        idle()
        val popup = { h: SwrdTabPageActivity -> h.supportFragmentManager.findFragmentByTag("home_popup") }
        val got = popup(home.get()) as SwrdRedPacketGetDialog
        assertEquals("限购买年度会员使用", got.binding.rightMiddleView.text.toString())
        assertEquals("原价¥98", got.binding.originPriceView.text.toString())
        got.binding.imageView.performClick()
        // Tapping the pop-up's image starts the charge page, with extra_from set to the value
        // asserted.
        assertEquals("home_dialog_yhq_lq", shadowOf(home.get()).nextStartedActivity.getStringExtra("extra_from"))
        // A later start reminds of them instead.
        val later = Robolectric.buildActivity(SwrdTabPageActivity::class.java).setup()
        idle()
        assertTrue(popup(later.get()) is SwrdRedPacketUseDialog)

        // An order left unpaid on the charge page is offered again, with the coupon, back home.
        login("13800000023")
        // Paying without a coupon leaves an unpaid order, as the first test shows.
        toastAfterPay(open())
        // Pausing and resuming the first home page makes it check its pop-ups again, and this time
        // it finds the unpaid order.
        home.pause().resume()
        idle()
        val notPaid = popup(home.get()) as SwrdNotPayOrderDialog
        assertEquals("年度VIP限时特惠", notPaid.binding.couponTextView.text.toString())
        notPaid.binding.imageView.performClick()
        // The unpaid-order pop-up opens the charge page with coupon id 1.
        assertEquals(1, shadowOf(home.get()).nextStartedActivity.getIntExtra("extra_coupon_id", 0))
    }
}
