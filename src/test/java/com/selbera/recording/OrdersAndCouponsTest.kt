package com.selbera.recording

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.list.OrderRecordAdapter
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.home.module.mine.SwrdMakeInvoiceActivity
import com.selbera.recording.home.module.mine.SwrdMyOrderActivity
import com.selbera.recording.module.coupon.SwrdCouponActivity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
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

/** My orders and invoices, and the coupon list, opened as the mine tab opens them. */
@RunWith(RobolectricTestRunner::class)
class OrdersAndCouponsTest {

    /**
     * Built from the intent the app's helper queued, so the activity gets the same extras the mine
     * tab would give it.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivityWithExtras(app, type)
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * measure(0, 0) passes unspecified specs; the fixed 1080x1920 layout then makes the
     * RecyclerView bind rows, so findViewHolderForAdapterPosition can return them.
     */
    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)!!.also {
        it.measure(0, 0); it.layout(0, 0, 1080, 1920)
    }

    /**
     * Fills the title, tax id and email, submits, and returns the text of the toast the answer
     * shows.
     */
    private fun submitInvoice(page: SwrdMakeInvoiceActivity, taxId: String): String {
        page.findViewById<EditText>(R.id.mi_taitou_edit_view)!!.setText("某某科技有限公司")
        page.findViewById<EditText>(R.id.mi_suihao_edit_view)!!.setText(taxId)
        page.findViewById<EditText>(R.id.mi_email_edit_view)!!.setText("tax@example.com")
        // Cleared so the wait below sees only this submission's toast, not the one before.
        ShadowToast.reset()
        StandInLogin.idle(600) // past the button's debounce
        page.findViewById<View>(R.id.make_invoice_button_view)!!.performClick()
        await("invoice answer") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aPaidOrderIsListedAndAnInvoiceNeedsAValidTaxId() {
        val accountId = login("13800000031")
        val created = JSONObject(standIn("/api/vip/order/create?accountId=$accountId&plan_id=month"))
        val orderNo = created.getJSONObject("data").getString("order_no")
        standIn("/api/vip/order/prepay?accountId=$accountId&order_no=$orderNo&payment_method=1") // Alipay, as the app asks
        standIn("/standin/order/paid?order_no=$orderNo")

        val orders = open(SwrdMyOrderActivity::class.java)
        // Waits until exactly one order is listed, since the list loads from the server.
        await("orders") { (list(orders, R.id.my_order_content_view).adapter?.itemCount ?: 0) == 1 }
        val adapter = list(orders, R.id.my_order_content_view).adapter as OrderRecordAdapter
        assertEquals(orderNo, adapter.getItem(0)!!.orderNo)
        assertTrue(adapter.getItem(0)!!.canInvoice)
        val row = list(orders, R.id.my_order_content_view).findViewHolderForAdapterPosition(0)!!.itemView
        // Payment method 1 from the prepay call is shown as the Alipay label.
        assertEquals("支付宝支付", row.findViewById<TextView>(R.id.my_order_item_method_value)!!.text.toString())
        row.findViewById<View>(R.id.my_order_item_make_invoice)!!.performClick()
        // The invoice button queues the invoice page's intent; the page is built from it so it
        // gets the order's extras.
        val page = Robolectric.buildActivity(SwrdMakeInvoiceActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

        // A five-character tax id is refused and the page stays open, so the same page can be
        // tried again.
        assertEquals("提交申请失败~", submitInvoice(page, "12345"))
        assertFalse(page.isFinishing)
        // A full-length tax id is accepted and the page closes.
        assertEquals("已成功提交申请~", submitInvoice(page, "91110108MA01ABCD2X"))
        assertTrue(page.isFinishing)
        // The accepted request reloads the list: the order can no longer be invoiced.
        await("orders reloaded") { adapter.getItem(0)?.canInvoice == false }
    }

    @Test
    fun theConfigsCouponsAreListedAndOneOpensTheChargePageWithIt() {
        // The coupon page lists the coupons in the remote config's extra, so the config is applied
        // before the page opens.
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"coupons":[
            {"id":7,"vip_name":"年度","coupon_name":"年度红包","real_price":78,"coupon_amount":20}]}}"""))
        val coupons = open(SwrdCouponActivity::class.java)
        val rows = list(coupons, R.id.red_packet_recycler_view)
        // The empty view is hidden only when the list has rows, so one coupon was read from the
        // config.
        assertEquals(View.GONE, coupons.findViewById<View>(R.id.red_packet_empty_view)!!.visibility)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(coupons).nextStartedActivity
        assertEquals(SwrdVipChargeActivity::class.java.name, next.component!!.className)
        // The row's coupon id (7 in the config) reaches the charge page as extra_coupon_id; 0 is
        // the default if it is missing.
        assertEquals(7, next.getIntExtra("extra_coupon_id", 0))
    }
}
