/*
 * Builds the stay variant of the agreement dialog: the content string sw_protocol_content_for_stay
 * has the service and privacy agreement phrases marked as clickable ProtocolLinkSpan ranges.
 * onInitializeView connects the cancel and confirm views to listeners kept in two nullable fields.
 * It then fills the content view with the spanned text and turns on link movement. Callers hand in
 * listeners through the setters at any time, because each click looks the field up when it
 * happens.
 */
package com.selbera.recording.splash.protocol

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProtocolDialogBinding
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.dordenia.common.app.KiiBaseDialog
import app.resource.ResourceUtils
import span.ProtocolLinkSpan

class SwProtocolStayDialog : KiiBaseDialog<ProtocolDialogBinding>() {

    private var mNegativeClickListener: View.OnClickListener? = null

    /**
     * Invoked by the confirm view's debounced click; while null, that click does nothing.
     */
    private var mPositiveClickListener: View.OnClickListener? = null


    /**
     * 处理需要高亮显示与点击的字符串
     */
    private fun dealWithHighLightText(
        content: String?,
        serviceAgreement: String?,
        privacyAgreement: String?,
    ): SpannableString? {
        // Empty or missing content makes the method return null instead of an empty
        // SpannableString.
        if (null == content || content.isEmpty()) {
            return null
        }
        val spannableString = SpannableString(content)
        if (serviceAgreement.isNullOrEmpty() && privacyAgreement.isNullOrEmpty()) {
            return spannableString
        }

        if (!serviceAgreement.isNullOrEmpty()) {
            // Only the first match is marked; with content "Agree to Terms" and phrase "Terms",
            // start is 9 and end 14, and a phrase not found is skipped.
            val startIndex = spannableString.indexOf(serviceAgreement)
            if (startIndex != -1) {
                val endIndex = startIndex + serviceAgreement.length
                val link = ProtocolLinkSpan(0)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                // either edge of the phrase.
                spannableString.setSpan(link, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        if (!privacyAgreement.isNullOrEmpty()) {
            // The privacy search also runs on the full text, so if the two phrases overlap, both
            // spans cover the shared characters.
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
        binding.protocolDialogCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mNegativeClickListener?.onClick(view)
            }
        })
        binding.protocolDialogConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mPositiveClickListener?.onClick(view)
            }
        })

        // 布局初始化
        val content: String? = ResourceUtils.getString2(R.string.sw_protocol_content_for_stay)
        val serviceAgreement: String? = ResourceUtils.getString2(R.string.sw_protocol_service_agreement)
        val privacyAgreement: String? = ResourceUtils.getString2(R.string.sw_protocol_privacy_agreement)

        binding.protocolDialogContentView.text = dealWithHighLightText(content, serviceAgreement, privacyAgreement)
        // LinkMovementMethod is needed for taps on the spans to reach them; without it the phrases
        // only look highlighted.
        binding.protocolDialogContentView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): ProtocolDialogBinding {
        return ProtocolDialogBinding.inflate(inflater, container, attachToParent)
    }

    fun setNegativeClickListener(onClick: View.OnClickListener?) {
        mNegativeClickListener = onClick
    }

    /**
     * A null argument clears the listener, after which confirm clicks are ignored.
     */
    fun setPositiveClickListener(onClick: View.OnClickListener?) {
        mPositiveClickListener = onClick
    }

}
