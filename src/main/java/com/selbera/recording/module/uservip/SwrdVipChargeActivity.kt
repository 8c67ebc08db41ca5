/*
 * Builds the purchase screen from intent extras and the view model, then keeps the shown price in
 * step with three pieces of state: the plan selected in productAdapter, the coupon and whether its
 * row is ticked, and the chosen pay method. Every change to these goes through refreshPrice, which
 * redraws the coupon row and the bottom price. The plan list observer picks the starting plan; pay
 * and the exit dialog both do nothing until a plan is selected. Paying needs a logged-in user;
 * without one, login is started and the tap is dropped.
 */
package com.selbera.recording.module.uservip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.ChannelGate
import app.privilege.PrivilegeAdapter
import app.privilege.UserPraiseAdapter
import app.privilege.VipProductAdapter
import app.ui.binding.ChargeGuideBinding
import app.ui.binding.VipChargeBinding
import app.usercenter.UserCenter
import app.vip.VipCouponViewModel
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.selbera.recording.module.ucenter.objects.SwrdVIPProduct
import com.selbera.recording.module.uservip.widget.SwrdMemberServDialog
import listener.DebouncedClickListener
import paycenter.PayCallback
import paycenter.PayModeCode
import paycenter.PayRequest
import statistic.api.Statistic
import vip.VipInfoManager

/**
 * 开通会员: the plans (VipCouponViewModel.fetchVipProducts), the coupon it was opened with, the pay
 * methods the remote config switches on, privileges and praise; paying goes PayRequest →
 * PayExecutor → the channel, and a confirmed order refreshes the VIP state.
 */
class SwrdVipChargeActivity : KiiBaseActivity<VipChargeBinding>() {

    companion object {
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_COUPON_ID = "extra_coupon_id"

        /**
         * couponId 0 means no coupon, since initViews only looks up ids above 0. A context that is
         * not an activity has no task to start into, hence NEW_TASK.
         */
        fun start(context: Context?, from: String?, couponId: Int = 0) {
            context ?: return
            val intent = Intent(context, SwrdVipChargeActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_COUPON_ID, couponId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Same as start with no coupon.
         */
        fun startVipCharge(context: Context?, from: String?) = start(context, from)

        /**
         * Same as start with no coupon.
         */
        fun launch(context: Context?, from: String?) = start(context, from)
    }

    private val viewModel: VipCouponViewModel by viewModels()
    private var productAdapter: VipProductAdapter? = null
    private var from: String? = null
    private var coupon: RecordCouponEntity? = null
    /**
     * The coupon counts by default; tapping the red packet row toggles it. It is only deducted
     * while it also fits the selected plan.
     */
    private var couponSelected = true
    /**
     * True means the Alipay channel with the web mode; false means the Daltanor channel with the
     * app mode.
     */
    private var payWithAlipay = true
    /**
     * Stays true for the life of this screen once the retention dialog has appeared, so it shows
     * at most once.
     */
    private var exitDialogShown = false

    override fun createBinding(inflater: LayoutInflater): VipChargeBinding = VipChargeBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.vipChargeStatusView

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        // from is sent with the order as the "from" param and passed on to the VIP refresh after a
        // paid order.
        from = intent.getStringExtra(EXTRA_FROM)
        // Coupons are not offered to SVIP members.
        coupon = if (VipInfoManager.isSvip()) null
        else viewModel.findCouponById(intent.getIntExtra(EXTRA_COUPON_ID, 0).takeIf { it > 0 }?.toString())
        // The title back button goes through onBackPressed, so it can also raise the retention
        // dialog.
        binding.vipChargeTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressed()
            }
        })
        binding.vipChargeBannerView.visibility = View.GONE
        productAdapter = VipProductAdapter(this).apply {
            setOnProductClickListener(object : VipProductAdapter.OnProductClickListener {
                // Only a non-empty original price that differs from the sale price is shown. For
                // example, y() "98" with g() "68" shows it, and equal strings do not. The prices
                // are compared as text, so "68" and "68.00" count as different.
                override fun shouldShowOriginalPrice(product: SwrdVIPProduct?): Boolean =
                    !product?.y().isNullOrEmpty() && product?.y() != product?.g()

                // Whether the coupon fits depends on the plan, so every selection reprices.
                override fun onProductSelected(product: SwrdVIPProduct?) {
                    refreshPrice()
                }
            })
        }
        // The plans are laid out three to a row.
        binding.vipChargeRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.vipChargeRecyclerView.adapter = productAdapter
        binding.vipChargePrivilegeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.vipChargePrivilegeRecyclerView.adapter = PrivilegeAdapter(this)
        binding.vipChargePraiseRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.vipChargePraiseRecyclerView.adapter = UserPraiseAdapter(this)

        binding.vipChargePayMethodAlipay.visibility = if (RemoteConfig.isAlipayEnabled()) View.VISIBLE else View.GONE
        binding.vipChargePayMethodWechat.visibility = if (RemoteConfig.isDaltanorEnabled()) View.VISIBLE else View.GONE
        // Alipay is the default unless only Daltanor is on. For example, both on gives Alipay,
        // only Daltanor on gives Daltanor, and neither on still gives Alipay.
        payWithAlipay = RemoteConfig.isAlipayEnabled() || !RemoteConfig.isDaltanorEnabled()
        binding.vipChargePayMethodAlipay.setOnClickListener { selectPayMethod(true) }
        binding.vipChargePayMethodWechat.setOnClickListener { selectPayMethod(false) }
        // Applies the selected state to both views so exactly one looks chosen.
        selectPayMethod(payWithAlipay)

        // Toggles only the intent to use the coupon; refreshPrice then decides whether it is
        // actually deducted for the current plan.
        binding.redPacketContainer.setOnClickListener {
            couponSelected = !couponSelected
            refreshPrice()
        }
        // Each countdown value redraws the coupon row with the time left, independently of price
        // changes.
        viewModel.getCountdown().observe(this) { refreshCoupon(it) }

        binding.vipChargeRuleView.text = "开通即表示同意《会员服务协议》，点击查看"
        binding.vipChargeRuleView.setOnClickListener { showAgreement() }
        binding.vipChargeBottomButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                pay()
            }
        })

        binding.vipChargeEmptyView.setEmptyDesc("套餐加载失败")
        binding.vipChargeEmptyView.setRetryButtonListener { loadProducts() }
        // Runs for the first load and for every retry, replacing the adapter data and the
        // selection each time.
        viewModel.getVipProducts().observe(this) { products ->
            binding.vipChargeLoadingView.visibility = View.GONE
            // A null or empty list shows the retry view and hides the plans and the pay button.
            val empty = products.isNullOrEmpty()
            binding.vipChargeEmptyView.visibility = if (empty) View.VISIBLE else View.GONE
            binding.vipScrollContainerView.visibility = if (empty) View.GONE else View.VISIBLE
            binding.vipChargeBottomButton.visibility = if (empty) View.GONE else View.VISIBLE
            productAdapter?.setData(products?.toMutableList())
            // The plan the coupon is for, else the recommended one, is selected first.
            val preferred = products?.indexOfFirst { appliesTo(coupon, it) }?.takeIf { it >= 0 }
                ?: products?.indexOfFirst { it.k() }?.takeIf { it >= 0 } ?: 0
            // With no coupon match and no recommended plan, or with an empty or null list, the
            // index falls back to 0. For example, a coupon for "年度" with plans [月度会员, 年度会员]
            // selects index 1.
            productAdapter?.selectPosition(preferred)
            // Repriced after selection because the coupon tick depends on which plan is selected.
            refreshPrice()
        }
        // Starts the first fetch after the observer is set up; the retry button reuses the same
        // path.
        loadProducts()
    }

    /**
     * Hides everything but the loading view; the plan list observer later decides between the
     * empty view and the content.
     */
    private fun loadProducts() {
        binding.vipChargeLoadingView.visibility = View.VISIBLE
        binding.vipChargeEmptyView.visibility = View.GONE
        binding.vipScrollContainerView.visibility = View.GONE
        binding.vipChargeBottomButton.visibility = View.GONE
        viewModel.fetchVipProducts()
    }

    private fun selectPayMethod(alipay: Boolean) {
        payWithAlipay = alipay
        binding.vipChargePayMethodAlipay.isSelected = alipay
        binding.vipChargePayMethodWechat.isSelected = !alipay
    }

    /** A coupon is for the plan whose title names its VIP kind (e.g. "年度" → "年度会员"). */
    private fun appliesTo(coupon: RecordCouponEntity?, product: SwrdVIPProduct?): Boolean {
        val kind = coupon?.vipName()
        // A used or expired coupon, or one with no VIP kind, fits no plan, so it is never deducted
        // and never steers the first selection.
        if (coupon == null || kind.isNullOrEmpty() || coupon.isUsed() || coupon.isExpired()) return false
        // The match is a substring test on the plan title; a plan with a null title never matches.
        return product?.m()?.contains(kind) == true
    }

    /**
     * The one source of truth for deduction: the price, the tick on the coupon row and the order's
     * coupon_id all come from here, so they always agree.
     */
    private fun activeCoupon(): RecordCouponEntity? =
        coupon?.takeIf { couponSelected && appliesTo(it, productAdapter?.getSelectedProduct()) }

    /**
     * The coupon row is shown only when there is a coupon, with the time left as hours, minutes
     * and seconds. For example, 3725000 ms becomes 3725 s, shown as 01:02:05; a null countdown
     * shows 00:00:00.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshCoupon(millisLeft: Long?) {
        val coupon = coupon
        binding.redPacketContainer.visibility = if (coupon == null) View.GONE else View.VISIBLE
        coupon ?: return
        binding.redPacketNameView.text = coupon.couponName()
        val left = (millisLeft ?: 0L) / 1000
        binding.redPacketDescView.text = "限${coupon.vipName()}会员 %02d:%02d:%02d后失效".format(left / 3600, left / 60 % 60, left % 60)
        binding.redPacketNumberView.text = "-¥${coupon.couponAmount()}"
    }

    /** The selected plan's price, less the coupon when one is chosen and fits the plan. */
    @SuppressLint("SetTextI18n")
    private fun refreshPrice() {
        // Does nothing until a plan is selected, so calls made before the list loads have no
        // effect; the countdown observer still keeps the coupon row current on its own.
        val product = productAdapter?.getSelectedProduct() ?: return
        // Reads the countdown's current value so the row text is redrawn along with the price.
        refreshCoupon(viewModel.getCountdown().value)
        // The tick reflects actual deduction, so it stays off for a coupon that does not fit the
        // selected plan even when the row was left selected.
        binding.redPacketSelectView.isSelected = activeCoupon() != null
        binding.vipChargeBottomPrice.text = "¥${formatPrice(payablePrice(product))}"
    }

    /**
     * A price that does not parse counts as 0.0, and the result never drops below zero. For
     * example, price "68" with a coupon amount of 10 gives 58.0, shown as ¥58.00; with an amount
     * of 80 it gives 0.0.
     */
    private fun payablePrice(product: SwrdVIPProduct): Double {
        val price = product.g()?.toDoubleOrNull() ?: 0.0
        return (price - (activeCoupon()?.couponAmount() ?: 0)).coerceAtLeast(0.0)
    }

    /**
     * Two decimals, so 58.0 becomes "58.00".
     */
    private fun formatPrice(price: Double): String = String.format("%.2f", price)

    private fun showAgreement() {
        SwrdMemberServDialog().show(supportFragmentManager, "member_serv")
    }

    private fun pay() {
        // With no plan selected there is nothing to buy.
        val product = productAdapter?.getSelectedProduct() ?: return
        // A logged-out user is sent to login and must tap pay again afterwards; no order is
        // started.
        if (!UserCenter.isLoggedIn()) {
            UserCenter.startLogin(this)
            return
        }
        // A LinkedHashMap keeps "from" before "coupon_id" in insertion order.
        val params = LinkedHashMap<String, String>()
        from?.let { params["from"] = it }
        // The coupon id is sent only when the coupon is ticked and fits the plan, matching the
        // price the user saw.
        activeCoupon()?.let { params["coupon_id"] = it.id.toString() }
        val request = PayRequest(
            UserCenter.getSessionToken(), Statistic.deviceId, product.id,
            if (payWithAlipay) RemoteConfig.getAlipayChannel() else RemoteConfig.getDaltanorChannel(),
            if (payWithAlipay) PayModeCode.MODE_WEB else PayModeCode.MODE_APP,
            0, params
        )
        // A null handler means the chosen channel and mode cannot be paid here, so nothing is
        // started.
        val executor = request.createHandler(this, payCallback)
        if (executor == null) {
            ToastUtils.showShortToast("暂不支持该支付方式")
            return
        }
        executor.startPay()
    }

    /**
     * One callback serves every payment started from this screen, including those started from the
     * retention dialog.
     */
    private val payCallback = object : PayCallback {
        override fun onSuccess() {
            ToastUtils.showShortToast("开通成功")
            // A confirmed order asks VipInfoManager for fresh VIP info, passing from, before the
            // page closes.
            VipInfoManager.requestVipInfo(true, from)
            finish()
        }

        override fun onCancel() {
            ToastUtils.showShortToast("已取消支付")
        }

        override fun onFailure(errorCode: Int, errorMsg: String?) {
            // 6: WeChat is not installed (WeixinH5PayHandler.checkCanPay).
            ToastUtils.showShortToast(if (errorCode == 6) "请先安装微信" else "支付未完成：${errorMsg.orEmpty()}")
        }

        override fun onFinish() {
            // The outcome could not be confirmed, so the user is told the order is unpaid and the
            // page stays open.
            ToastUtils.showShortToast("未查询到支付结果，订单未支付")
        }
    }

    /** Leaving without paying shows the retention dialog once, where the channel and config allow. */
    override fun onBackPressed() {
        // Leaves at once when the dialog has already been shown, no plan is loaded, the user is
        // already VIP, or ChannelGate refuses. The flag is set before the dialog appears, so any
        // later back press leaves.
        val product = productAdapter?.getSelectedProduct()
        if (exitDialogShown || product == null || VipInfoManager.isVip()
            || !ChannelGate.isChannelAllowed() || !ChannelGate.canShow()) {
            super.onBackPressed()
            return
        }
        exitDialogShown = true
        showExitDialog(product)
    }

    /**
     * Offers the selected plan at the same payable price as the bottom bar, coupon included, and
     * shows pay buttons only for the methods visible on the page.
     */
    @SuppressLint("SetTextI18n")
    private fun showExitDialog(product: SwrdVIPProduct) {
        val guide = ChargeGuideBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(guide.root)
        guide.chargeGuideMLeftTextView.text = "${product.m()} 仅需"
        guide.chargeGuideMMiddlePriceView.text = "¥${formatPrice(payablePrice(product))}"
        guide.chargeGuideMRightTextView.text = ""
        // The daily price line is left empty when o() is null.
        guide.chargeGuideEveryDayPriceView.text = product.o()?.let { "每天仅${it}元" }.orEmpty()
        guide.chargeGuideAlipayView.visibility = binding.vipChargePayMethodAlipay.visibility
        guide.chargeGuideDaltanorView.visibility = binding.vipChargePayMethodWechat.visibility
        // Closing the dialog closes the whole page, not just the dialog.
        guide.chargeGuideCloseView.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Each pay button switches the method first, so the order uses that channel; pay still
        // requires login.
        guide.chargeGuideAlipayView.setOnClickListener {
            dialog.dismiss()
            selectPayMethod(true)
            pay()
        }
        guide.chargeGuideDaltanorView.setOnClickListener {
            dialog.dismiss()
            selectPayMethod(false)
            pay()
        }
        dialog.show()
    }
}
