/*
 * Reuses the login layout, with a new title and submit text, to bind a new phone number to the
 * account. Tapping get-code checks the number and opens the captcha WebView. A complete captcha
 * result asks PhoneBindViewModel to send a code. The id that comes back is kept in smsCodeId, and
 * submit passes the phone, that id and the typed code to bindPhone. The page closes only when the
 * view model reports a successful bind.
 */
package com.zalnevan.uc.phone

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.PhoneNumberUtils
import app.usercenter.phone.PhoneBindViewModel
import com.dordenia.common.utils.ToastUtils
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyBridge

/**
 * Bind a phone to the logged-in account (opened by UserCenter.showBindPhone): the SMS page's
 * layout and captcha page, over PhoneBindViewModel (code to the new phone, then /api/bind/phone).
 */
class JBUserCenterBindPhoneActivity : AppCompatActivity(), JBVerifyBridge.CaptchaListener {

    private lateinit var viewModel: PhoneBindViewModel
    private lateinit var phoneEdit: EditText
    private lateinit var captchaWeb: WebView
    /**
     * Null until a send succeeds. Every send result, including a failed one (null), overwrites it.
     */
    private var smsCodeId: String? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jbuser_activity_login)
        // The shared layout's title and submit texts are replaced, so the same views serve
        // binding.
        findViewById<TextView>(R.id.jbuser_login_title_view)!!.setText(R.string.jbuser_bind_phone_title_string)
        val submit = findViewById<TextView>(R.id.jbuser_login_submit_view)!!
        submit.setText(R.string.jbuser_bind_phone_submit_string)
        phoneEdit = findViewById<EditText>(R.id.jbuser_login_phone_edit)!!
        val codeEdit = findViewById<EditText>(R.id.jbuser_login_code_edit)!!
        captchaWeb = findViewById<WebView>(R.id.jbuser_login_captcha_web)!!
        captchaWeb.settings.javaScriptEnabled = true
        captchaWeb.addJavascriptInterface(JBVerifyBridge(this), "JBVerifyBridge")

        viewModel = ViewModelProvider(this).get(PhoneBindViewModel::class.java)
        viewModel.getSmsCodeId().observe(this) {
            smsCodeId = it
            ToastUtils.showShortToast(if (it == null) "验证码发送失败，请稍后重试" else getString(R.string.jbuser_login_code_sent_string))
        }
        viewModel.getBindSuccess().observe(this) { if (it) finish() }

        findViewById<View>(R.id.jbuser_login_get_code_view)!!.setOnClickListener {
            if (!PhoneNumberUtils.isValidPhone(phone())) {
                ToastUtils.showShortToast("请输入正确的手机号")
            } else {
                captchaWeb.visibility = View.VISIBLE
                captchaWeb.loadUrl("file:///android_asset/jbuser_captcha.html")
            }
        }
        submit.setOnClickListener {
            val code = codeEdit.text.toString().trim()
            // One prompt covers both cases: no code sent yet, or an empty code field.
            if (smsCodeId == null || code.isEmpty()) {
                ToastUtils.showShortToast("请输入验证码")
            } else {
                // The number is read from the field again at submit time.
                viewModel.bindPhone(phone(), smsCodeId, code)
            }
        }
    }

    private fun phone(): String = phoneEdit.text.toString().trim()

    /** From the captcha page, on a JavaScript thread. */
    override fun onCaptchaResult(randomStr: String?, ticket: String?) {
        runOnUiThread {
            captchaWeb.visibility = View.GONE
            // An incomplete captcha result only hides the page. No message is shown and no code is
            // requested.
            if (!randomStr.isNullOrEmpty() && !ticket.isNullOrEmpty()) {
                viewModel.sendSmsCode(phone(), randomStr, ticket)
            }
        }
    }
}
