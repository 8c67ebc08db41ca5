/*
 * Guards account deletion with two checks. The account must have a bound phone, and the user must
 * pass the captcha and then enter the SMS code sent to that phone. Row clicks set
 * RevokeReasonAdapter.selectedIndex. BindPhoneViewModel first posts the code id, which opens or
 * refreshes one JBUserCenterRevokeDialog. It then posts the verification result; on success the
 * session is cleared and the page closes.
 */
package com.zalnevan.uc.revoke

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.adapter.AccountManager
import app.usercenter.UserCenter
import app.usercenter.account.BindPhoneViewModel
import app.usercenter.account.RevokeReasonAdapter
import app.usercenter.callback.UserSessionManager
import com.dordenia.common.utils.ToastUtils
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyBridge

/**
 * The delete-account page, opened by UserCenter.showRevoke: pick a reason, confirm; the slider
 * captcha sends an SMS code to the account's phone, JBUserCenterRevokeDialog takes it, the server
 * deletes the account (BindPhoneViewModel.verifySmsCode) and the session is cleared.
 */
class JBUserCenterRevokeActivity : AppCompatActivity(), JBVerifyBridge.CaptchaListener {

    private lateinit var viewModel: BindPhoneViewModel
    private lateinit var captchaWeb: WebView
    /**
     * Kept so that a resend reuses the same dialog and does not stack a second one.
     */
    private var revokeDialog: JBUserCenterRevokeDialog? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jbuser_activity_revoke)
        captchaWeb = findViewById<WebView>(R.id.jbuser_revoke_captcha_web)!!
        captchaWeb.settings.javaScriptEnabled = true
        captchaWeb.addJavascriptInterface(JBVerifyBridge(this), "JBVerifyBridge")

        val adapter = RevokeReasonAdapter(this)
        adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Records the tapped position as the selection; a later tap replaces it.
                adapter.selectedIndex = position
            }
        })
        findViewById<RecyclerView>(R.id.jbuser_revoke_reason_list)!!.apply {
            layoutManager = LinearLayoutManager(this@JBUserCenterRevokeActivity)
            this.adapter = adapter
        }
        findViewById<View>(R.id.jbuser_revoke_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.jbuser_revoke_submit_view)!!.setOnClickListener { showCaptcha() }

        viewModel = ViewModelProvider(this).get(BindPhoneViewModel::class.java)
        viewModel.smsCodeId.observe(this) { onSmsCodeSent(it) }
        viewModel.bindResult.observe(this) { onRevokeResult(it) }
    }

    /**
     * Read from the stored profile on each call. It is null when there is no profile or no number.
     */
    private fun phone(): String? = UserCenter.getAccountProfile()?.phoneNumber

    private fun showCaptcha() {
        // isNullOrEmpty rejects both a missing and an empty number before the captcha opens.
        if (phone().isNullOrEmpty()) {
            ToastUtils.showShortToast("请先绑定手机号")
            return
        }
        captchaWeb.visibility = View.VISIBLE
        captchaWeb.loadUrl("file:///android_asset/jbuser_captcha.html")
    }

    /** From the captcha page, on a JavaScript thread. */
    override fun onCaptchaResult(randomStr: String?, ticket: String?) {
        runOnUiThread {
            captchaWeb.visibility = View.GONE
            val phone = phone()
            // The phone is read and checked again here because requestSmsCode needs a non-null
            // number.
            if (!randomStr.isNullOrEmpty() && !ticket.isNullOrEmpty() && phone != null) {
                viewModel.requestSmsCode(phone, randomStr, ticket)
            }
        }
    }

    private fun onSmsCodeSent(smsCodeId: String?) {
        if (smsCodeId == null) {
            ToastUtils.showShortToast("验证码发送失败，请稍后重试")
            return
        }
        // Reuses the existing dialog when there is one, so every later step updates that same
        // dialog.
        val dialog = revokeDialog ?: JBUserCenterRevokeDialog().also { revokeDialog = it }
        dialog.setCurrentPhoneNumber(phone())
        dialog.setCurrentRequestedSms(true)
        // The listener is replaced for each new code, so onSmsCodeInput verifies against the
        // newest smsCodeId captured here. Example: send code A, then resend code B. The listener
        // now holds B's id, so the typed code is checked against B.
        dialog.setRevokeListener(object : JBUserCenterRevokeDialog.RevokeListener {
            override fun onSmsCodeInput(inputSmsCode: String) {
                viewModel.verifySmsCode(AccountManager.getCurrentAccountId(), smsCodeId, inputSmsCode)
            }

            override fun onRequestSmsCode(phoneNumber: String?) {
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state. The next successful send reopens the dialog through onSmsCodeSent.
                dialog.dismissAllowingStateLoss()
                showCaptcha()
            }
        })
        // isAdded keeps show from adding a fragment that is already added, which FragmentManager
        // would reject.
        if (!dialog.isAdded) dialog.show(supportFragmentManager, "revoke")
    }

    private fun onRevokeResult(success: Boolean) {
        if (!success) {
            ToastUtils.showShortToast("注销失败，请检查验证码")
            return
        }
        // The session is cleared before finish(), so it is gone by the time the previous page
        // resumes.
        UserSessionManager.onLogoutAndClear()
        ToastUtils.showShortToast("账号已注销")
        finish()
    }
}
