/*
 * Shows a two-button agreement dialog whose body text turns the service agreement and privacy
 * agreement phrases into clickable spans. onInitializeView attaches the cancel and confirm views
 * to the listeners stored by the two setters. It then loads the content and phrase strings, passes
 * them through dealWithHighLightText and enables link movement on the content view. The stored
 * listeners are read only when a click arrives, so the setters work whether they are called before
 * or after the view is set up.
 */
package com.selbera.recording.splash.protocol

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProtocolDialogBinding2
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.dordenia.common.app.KiiBaseDialog
import app.resource.ResourceUtils
import span.ProtocolLinkSpan

class SwProtocolKindDialog : KiiBaseDialog<ProtocolDialogBinding2>() {

    /**
     * Invoked by the cancel view's debounced click; while null, that click does nothing.
     */
    private var mNegativeClickListener: View.OnClickListener? = null

    private var mPositiveClickListener: View.OnClickListener? = null


    /**
     * 处理需要高亮显示与点击的字符串
     */
    private fun dealWithHighLightText(
        content: String?,
        serviceAgreement: String?,
        privacyAgreement: String?,
    ): SpannableString? {
        // Null or empty content returns null, so the content view ends up with no text.
        if (null == content || content.isEmpty()) {
            return null
        }
        val spannableString = SpannableString(content)
        // With neither phrase available, the text is returned as plain text with no spans.
        if (serviceAgreement.isNullOrEmpty() && privacyAgreement.isNullOrEmpty()) {
            return spannableString
        }

        if (!serviceAgreement.isNullOrEmpty()) {
            // indexOf finds only the first occurrence, e.g. content "Read Terms and Privacy" with
            // "Terms" gives start 5 and end 10; a phrase that is absent gets no span.
            val startIndex = spannableString.indexOf(serviceAgreement)
            if (startIndex != -1) {
                val endIndex = startIndex + serviceAgreement.length
                // The argument 0 here and 1 for the privacy span are what tell the two
                // ProtocolLinkSpan instances apart.
                val link = ProtocolLinkSpan(0)
                spannableString.setSpan(link, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        if (!privacyAgreement.isNullOrEmpty()) {
            val startIndex = spannableString.indexOf(privacyAgreement)
            if (startIndex != -1) {
                val endIndex = startIndex + privacyAgreement.length
                val link = ProtocolLinkSpan(1)
                spannableString.setSpan(link, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableString
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // 监听事件处理
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mNegativeClickListener?.onClick(view)
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mPositiveClickListener?.onClick(view)
            }
        })

        // 布局初始化
        val content: String? = ResourceUtils.getString2(R.string.sw_protocol_content_string)
        val serviceAgreement: String? = ResourceUtils.getString2(R.string.sw_protocol_service_agreement)
        val privacyAgreement: String? = ResourceUtils.getString2(R.string.sw_protocol_privacy_agreement)

        binding.contentView.text = dealWithHighLightText(content, serviceAgreement, privacyAgreement)
        // Without LinkMovementMethod the TextView does not route touches to the spans, so the
        // phrases would not react to clicks.
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): ProtocolDialogBinding2 {
        return ProtocolDialogBinding2.inflate(inflater, container, attachToParent)
    }

    /**
     * Only stored here; the click handler reads the field when clicked, so a later call replaces
     * the earlier listener.
     */
    fun setNegativeClickListener(onClick: View.OnClickListener?) {
        mNegativeClickListener = onClick
    }

    fun setPositiveClickListener(onClick: View.OnClickListener?) {
        mPositiveClickListener = onClick
    }

}
