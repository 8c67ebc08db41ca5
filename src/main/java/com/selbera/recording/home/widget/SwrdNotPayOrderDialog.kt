/*
 * Shows a prompt for an order that was created but not paid, filled from the single coupon held in
 * mShowCoupon. Callers set the listener and the coupon before the view is initialized, because
 * onInitializeView fills the text only once and later setter calls do not redraw it. Both buttons
 * request dismissal and then report the user's choice through NotPayOrderListener.
 */
package com.selbera.recording.home.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.NotpayGuideBinding
import app.util.intToPx
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SpannableTextBuilder
import listener.DebouncedClickListener
import kotlin.math.min

class SwrdNotPayOrderDialog : KiiBaseDialog<NotpayGuideBinding>() {

    private var mListener: NotPayOrderListener? = null
    private var mShowCoupon: RecordCouponEntity? = null

    fun setListener(listener: NotPayOrderListener?) {
        this.mListener = listener
    }

    fun setShowCoupon(couponEntity: RecordCouponEntity?) {
        this.mShowCoupon = couponEntity
    }

    override fun getDialogWidth(): Int {
        // Caps the width at 270 converted to pixels, and uses the base width instead when that is
        // narrower.
        return min(intToPx(270).toInt(), super.getDialogWidth())
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
                // Dismissal is requested before the callback runs, so the listener is notified
                // only after the dialog has started closing.
                mListener?.onClose()
            }
        })
        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
                mListener?.onPay()
            }
        })
        refreshNotPayViews()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshNotPayViews() {
        // The strike-through is applied before the null check, so the original-price view keeps it
        // even when no coupon is set and its text stays as laid out.
        binding.originPriceView.paintFlags =
            binding.originPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


        val coupon = mShowCoupon ?: return
        binding.titleView.text =
            "您刚刚创建了订单但没有支付，" + coupon.vipName() + "会员正在打折促销哦～"
        binding.couponTextView.text = coupon.vipName() + "VIP限时特惠"
        // The original price is rebuilt as the paid price plus the discount, so a realPrice of 18
        // and a couponAmount of 12 print 30 after the currency sign, formatted as the sum's type
        // prints it.
        binding.originPriceView.text = "原价¥" + (coupon.realPrice() + coupon.couponAmount())
        binding.priceView.text = coupon.couponAmount().toString()

        val builder = SpannableTextBuilder()
        builder.appendText("每天只要")
        // Only the daily price is enlarged to size 20 and coloured, and the words around it keep
        // the view's default style.
        builder.appendSized(coupon.dailyPrice(), 20, Color.parseColor("#FF3612"))
        builder.appendText("元！")
        binding.everyDayPriceView.text = builder.getSpannable()
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): NotpayGuideBinding {
        return NotpayGuideBinding.inflate(inflater, parent, attachToParent)
    }

    interface NotPayOrderListener {
        fun onPay()
        fun onClose()
    }
}
