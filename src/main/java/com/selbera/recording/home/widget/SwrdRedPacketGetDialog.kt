/*
 * Shows a coupon pack with a live countdown, putting one coupon in the headline and listing the
 * rest in a summary line. setCouponValues must be called before the view is initialized.
 * onInitializeView fills the text once through refreshRedPacketViews, which splits the list with
 * getShowCouponValues, and then starts a CountDownTimer that restarts itself each time it
 * finishes. The timer is kept in mCountDownTimer so that onDismiss can cancel it. Tapping the
 * image dismisses the dialog and opens the VIP charge screen with a source tag.
 */
package com.selbera.recording.home.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RedPacketGetBinding
import app.media.TextUtils2
import app.util.intToPx
import com.selbera.recording.home.helper.CountDownHelper
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.app.KiiBaseDialog
import listener.DebouncedClickListener
import java.text.DecimalFormat
import kotlin.math.min

class SwrdRedPacketGetDialog : KiiBaseDialog<RedPacketGetBinding>() {

    private var mCouponValues: List<RecordCouponEntity>? = null
    /**
     * Pads minutes and seconds to at least two digits, so 5 becomes 05, while values of 100 or
     * more still print all their digits.
     */
    private val mDecimalFormat = DecimalFormat("00")
    private var mCountDownTimer: CountDownTimer? = null

    fun setCouponValues(values: List<RecordCouponEntity>?) {
        this.mCouponValues = values
    }

    override fun getDialogWidth(): Int {
        return min(intToPx(283).toInt(), super.getDialogWidth())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling here ends the self-restarting loop; without it the timer would keep
        // restarting after dismissal.
        mCountDownTimer?.cancel()
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
                SwrdVipChargeActivity.start(context, "home_dialog_yhq_lq")
            }
        })
        refreshRedPacketViews()
        startCountDownTimer()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RedPacketGetBinding {
        return RedPacketGetBinding.inflate(inflater, parent, attachToParent)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRedPacketViews() {
        binding.originPriceView.paintFlags =
            binding.originPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // mainCoupon fills the headline views, and otherCoupons feeds the summary line below them.
        var (mainCoupon, otherCoupons) = getShowCouponValues()

        val coupon = mainCoupon ?: return
        binding.rightMiddleView.text = "限购买" + coupon.vipName() + "会员使用"
        val html = "券后仅<font color='#FF3F22'>" + coupon.realPrice() + "</font>元"
        binding.rightBottomView.text = TextUtils2.parseHtml(html)
        binding.originPriceView.text = "原价¥" + (coupon.realPrice() + coupon.couponAmount())
        binding.priceView.text = coupon.couponAmount().toString()

        // When there are no other coupons, the description is cleared and the method stops once
        // the main coupon is shown.
        if (otherCoupons.isNullOrEmpty()) {
            binding.descView.text = ""
            return
        }
        val builder = StringBuilder()
        builder.append("同时获得")
        otherCoupons.forEach {
            // Entries are appended back to back with no separator, so amounts 5 and 10 with names
            // A and B give 同时获得5元A10元B。
            builder.append(it.couponAmount()).append("元").append(it.couponName())
        }
        builder.append("。")
        binding.descView.text = builder
    }

    private fun getShowCouponValues(): Pair<RecordCouponEntity?, List<RecordCouponEntity>?> {
        val otherCoupons = ArrayList<RecordCouponEntity>()
        var mainCoupon: RecordCouponEntity? = null
        mCouponValues?.forEach {
            // A later recommended or preferred coupon overwrites an earlier one, so the last match
            // in list order wins and any earlier matches appear in neither output.
            if (it.isRecommended() || it.isPreferred()) {
                mainCoupon = it
            } else {
                otherCoupons.add(it)
            }
        }
        // When nothing matched, the main coupon is the last of otherCoupons. The list
        // itself is returned unchanged.
        if (mainCoupon == null) {
            mainCoupon = otherCoupons.lastOrNull()
        }
        return Pair(mainCoupon, otherCoupons)
    }

    /**
     * 启动优惠券倒计时计时器
     */
    private fun startCountDownTimer() {
        mCountDownTimer?.cancel()
        // Each run lasts whatever CountDownHelper.getDuration returns when the run starts and
        // ticks every second. Cancelling first keeps only one timer running if this method is
        // called again.
        mCountDownTimer = object : CountDownTimer(CountDownHelper.getDuration(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                refreshLeftTimeViews(millisUntilFinished)
            }

            override fun onFinish() {
                // Restarting from onFinish makes the countdown loop for as long as the dialog
                // stays open.
                startCountDownTimer()
            }

        }
        mCountDownTimer?.start()
    }

    /**
     * 更新优惠券倒计时剩余展示时长
     * @param leftTime 前优惠券的倒计时剩余时长:毫秒值
     */
    private fun refreshLeftTimeViews(leftTime: Long) {
        // Ticks can keep arriving while the dialog is inactive, so the update is skipped whenever
        // isDialogActive returns false.
        if (!isDialogActive()) {
            return
        }
        val minute = leftTime / (1000 * 60)
        // For example, 125500 ms gives minute 2 and second 5, shown as 02 and 05; the leftover
        // milliseconds are dropped.
        val second = leftTime % (1000 * 60) / 1000
        binding.minuteView.text = mDecimalFormat.format(minute)
        binding.secondView.text = mDecimalFormat.format(second)
    }
}
