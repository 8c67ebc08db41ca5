/*
 * Shows a coupon offer dialog: onInitializeView wires the close and image taps, fills the price
 * texts once from the last unused, unexpired coupon given through setCouponValues, and starts a
 * countdown. Coupon values set after the view is initialized are not shown, because the texts are
 * filled only there. The countdown reads its length from CountDownHelper, restarts itself when it
 * finishes, and is stopped only by onDismiss. Tapping the image dismisses the dialog and opens the
 * VIP charge screen with a source tag.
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
import com.selbera.recording.home.helper.CountDownHelper
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.app.KiiBaseDialog
import app.ui.binding.RedPacketUseBinding
import java.text.DecimalFormat
import listener.DebouncedClickListener
import app.media.TextUtils2
import app.util.intToPx

class SwrdRedPacketUseDialog : KiiBaseDialog<RedPacketUseBinding>() {

    private val mDecimalFormat = DecimalFormat("00")

    override fun getDialogWidth(): Int {
        // The width is 283 converted by intToPx, or the base width if that is smaller.
        return Math.min(283.intToPx().toInt(), super.getDialogWidth())
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RedPacketUseBinding {
        return RedPacketUseBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling is required because onFinish restarts the timer, so without it the countdown
        // would keep looping after the dialog closes.
        mCountDownTimer?.cancel()
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The allowing-state-loss variant lets the dismiss go through even after the host
                // state has been saved.
                dismissAllowingStateLoss()
            }
        })
        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                SwrdVipChargeActivity.start(context, "home_dialog_yhq_lq")
            }
        })
        refreshRedPacketViews()
        startCountDownTimer()
    }

    // 更新红包控件
    @SuppressLint("SetTextI18n")
    private fun refreshRedPacketViews() {
        // 添加中划线
        binding.originPriceView.paintFlags =
            binding.originPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // first is the coupon to display (null if none is valid) and second is every valid coupon,
        // including that one.
        val pair = getShowCouponValues()
        val couponEntity = pair.first
        val list = pair.second

        // 权益数据为空，UI刷新直接返回
        if (couponEntity == null) {
            // The strike-through flag is already set, but the other texts keep their layout
            // values.
            return
        }

        binding.rightMiddleView.text = "限购买${couponEntity.vipName()}会员使用"
        binding.rightBottomView.text = TextUtils2.parseHtml("券后仅<font color='#FF3F22'>${couponEntity.realPrice()}</font>元")
        binding.originPriceView.text = "原价¥${couponEntity.realPrice() + couponEntity.couponAmount()}"
        binding.priceView.text = couponEntity.couponAmount().toString()
        if (list.isEmpty()) {
            binding.descView.text = ""
        } else {
            val builder = StringBuilder().apply {
                append("同时获得")
                // Entries are appended with no separator, so two coupons produce 同时获得, both
                // amount-and-name pairs back to back, then 。.
                for (coupon in list) {
                    append("${coupon.couponAmount()}元${coupon.couponName()}")
                }
                append("。")
            }
            binding.descView.text = builder
        }
    }

    // 权益数据
    private var mCouponValues: List<RecordCouponEntity>? = null

    /**
     * Only the reference is stored. Filtering happens when the texts are refreshed.
     */
    fun setCouponValues(values : List<RecordCouponEntity>?) {
        mCouponValues = values
    }

    private fun getShowCouponValues(): Pair<RecordCouponEntity?, List<RecordCouponEntity>> {
        val normalCoupons = mutableListOf<RecordCouponEntity>()

        val coupons = mCouponValues

        // A null or empty value leaves the list empty, so the returned pair is (null, empty).
        if (!coupons.isNullOrEmpty()) {
            for (coupon in coupons){
                // A used or expired coupon is skipped: it is neither shown nor put in the
                // extra-coupon list.
                if (!coupon.isUsed() && !coupon.isExpired()) {
                    normalCoupons.add(coupon)
                }
            }
        }
        // The last valid coupon is shown, and it also stays in the list below.
        return Pair(normalCoupons.lastOrNull(), normalCoupons)
    }

    private var mCountDownTimer: CountDownTimer? = null

    // 倒计时
    private fun startCountDownTimer() {
        // Cancelling first means a restart from onFinish never leaves two timers ticking.
        mCountDownTimer?.cancel()
        // The duration is read again on each restart, so each cycle uses the helper's current
        // value.
        val remainingTime = CountDownHelper.getDuration()
        mCountDownTimer = object : CountDownTimer(remainingTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                refreshLeftTimeViews(millisUntilFinished)
            }
            override fun onFinish() {
                // Restarting here makes the countdown loop until onDismiss cancels it.
                startCountDownTimer()
            }
        }
        mCountDownTimer?.start()
    }

    private fun refreshLeftTimeViews(remainingTime: Long) {
        // Ticks can still arrive after the dialog is gone, and this check keeps them from touching
        // the binding.
        if (!isDialogActive()) { return }
        // 将剩余时间（毫秒）转换为分钟和秒钟
        val minutes = remainingTime / (1000 * 60)
        // For example, 125000 ms gives minutes 2 and seconds 5, shown as 02 and 05.
        // DecimalFormat("00") pads to at least two digits, so 100 minutes prints as 100.
        val seconds = (remainingTime % (1000 * 60)) / 1000
        binding.minuteView.text = mDecimalFormat.format(minutes)
        binding.secondView.text = mDecimalFormat.format(seconds)
    }

}
