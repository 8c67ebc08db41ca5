/*
 * Dialog for confirming a revoke with an SMS code. The caller supplies the phone number, a
 * RevokeListener and whether a code was already requested. The SMS button only asks the listener
 * to send a code. The countdown is started by setCurrentRequestedSms(true), which disables the
 * button and shows the remaining seconds until the button is re-enabled. Confirm passes non-empty
 * input to onSmsCodeInput and dismisses only after that succeeds. The timer is cancelled in
 * onDestroy.
 */
package com.zalnevan.uc.revoke

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevan.uc.R
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ActivityUtils
import listener.DebouncedClickListener
import app.resource.ResourceUtils
import app.ui.adapter.PhoneNumberUtils
import databinding.RevokeBinding

internal class JBUserCenterRevokeDialog : KiiBaseDialog<RevokeBinding>() {

    private var mRevokeListener: RevokeListener? = null

    private var mCurrentPhoneNumber: String? = null
    /**
     * If this is true when onInitializeView runs, the countdown starts there. onFinish clears it.
     */
    private var mCurrentRequestedSms = false

    /**
     * Runs 60000 ms in 1000 ms ticks. For example, 42500 ms left shows "42s", because integer
     * division truncates.
     */
    private var mSmsCodeCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            runCatching {
                if (isDialogActive()) {
                    binding.smsCodeButton.text = "${millisUntilFinished / 1000}s"
                }
            }
        }

        override fun onFinish() {
            mCurrentRequestedSms = false
            runCatching {
                if (isDialogActive()) {
                    setSmsCodeButtonEnable(true)
                }
            }
        }
    }

    /**
     * Returns true only when a non-empty code reached the listener. Empty input shows a toast and
     * returns false. A thrown exception falls through to the final false. The dialog stays open in
     * both cases.
     */
    private fun dealWithRevokeConfirmAction(): Boolean {
        if (!isDialogActive()) return false

        runCatching {
            val text = binding.smsCodeEditText.text?.toString()
            if (text.isNullOrEmpty()) {
                com.dordenia.common.utils.ToastUtils.showCenterToast("请输入正确的短信验证码")
                return false
            }

            mRevokeListener?.onSmsCodeInput(text)
            return true
        }
        return false
    }

    /**
     * Disabling only changes the color. The label is reset to the get-code string only when
     * enabling, so the seconds text from onTick stays on the disabled button.
     */
    private fun setSmsCodeButtonEnable(enable: Boolean) {
        if (isDialogActive()) {
            binding.smsCodeButton.isEnabled = enable
            binding.smsCodeButton.setTextColor(
                if (enable) ResourceUtils.getColor2(R.color.jbuser_common_blue_color)
                else ResourceUtils.getColor2(R.color.jbuser_thirdly_text_color)
            )

            if (enable) {
                binding.smsCodeButton.setText(R.string.jbuser_revoke_confirm_smscode_get)
            }
        }
    }

    private fun startSmsCodeCountDownTimer() {
        // Cancelling first makes a repeated call restart the countdown from the full 60 s.
        mSmsCodeCountDownTimer.cancel()
        mSmsCodeCountDownTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so the timer does not keep running after the dialog is gone.
        mSmsCodeCountDownTimer.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onInitializeView(bundle: Bundle?) {
        binding.smsCodeEditText.requestFocus()

        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (dealWithRevokeConfirmAction()) dismissAllowingStateLoss()
            }
        })
        binding.cancelButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.smsCodeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mRevokeListener?.onRequestSmsCode(mCurrentPhoneNumber)
            }
        })

        val maskPhone = PhoneNumberUtils.maskPhone(mCurrentPhoneNumber)
        binding.tipsTextView.text = "我们已经向您的手机号${maskPhone}发送了验证码"

        postRunnable({
            ActivityUtils.showSoftKeyboard(context, binding.smsCodeEditText)
        }, 100)

        // Handles setCurrentRequestedSms(true) being called while isDialogActive was false, when
        // only the flag was stored.
        if (mCurrentRequestedSms) {
            startSmsCodeCountDownTimer()
            setSmsCodeButtonEnable(false)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RevokeBinding {
        return RevokeBinding.inflate(inflater, parent, attachToParent)
    }

    // 外部接口
    fun setCurrentPhoneNumber(phoneNumber: String?) {
        mCurrentPhoneNumber = phoneNumber
    }

    fun setCurrentRequestedSms(requested: Boolean) {
        mCurrentRequestedSms = requested
        if (isDialogActive()) {
            startSmsCodeCountDownTimer()
            setSmsCodeButtonEnable(false)
        }
    }

    fun setRevokeListener(listener: RevokeListener?) {
        mRevokeListener = listener
    }

    interface RevokeListener {

        fun onSmsCodeInput(inputSmsCode: String)

        fun onRequestSmsCode(phoneNumber: String?)

    }

}
