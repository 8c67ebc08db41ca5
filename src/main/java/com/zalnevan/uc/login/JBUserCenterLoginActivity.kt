/*
 * Runs SMS login as a fixed sequence of steps. A valid phone number opens the captcha WebView. A
 * complete captcha result asks LoginViewModel for a code. The code id that comes back enables
 * submitting, and a successful login closes the page. smsCodeId links requesting a code to
 * submitting it. loggedIn lets onDestroy tell a success, already reported to LoginManager, from
 * the user leaving, so a successful login is not also reported as cancelled.
 */
package com.zalnevan.uc.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.login.LoginManager
import app.login.LoginViewModel
import app.ui.adapter.PhoneNumberUtils
import com.dordenia.common.utils.ToastUtils
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyBridge
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * SMS login page, opened by LoginManager when one-key login cannot start: phone check, the slider
 * captcha page (assets/jbuser_captcha.html, which calls JBVerifyBridge), request the code, log in
 * with it; LoginViewModel loads the profile and stores the session. The pending login callback
 * gets the result when the page closes.
 */
class JBUserCenterLoginActivity : AppCompatActivity(), JBVerifyBridge.CaptchaListener {

    private lateinit var viewModel: LoginViewModel
    private lateinit var phoneEdit: EditText
    private lateinit var codeEdit: EditText
    private lateinit var getCodeView: TextView
    private lateinit var captchaWeb: WebView

    /**
     * Id of the last code sent successfully; login sends it with the typed code. A failed send
     * returns early and leaves the previous id in place.
     */
    private var smsCodeId: String? = null
    /**
     * Set only after the server confirmed login, before finish(), so onDestroy can tell success
     * from leaving.
     */
    private var loggedIn = false
    /**
     * The running resend countdown, kept so it can be disposed before a new one starts and when
     * the page is destroyed.
     */
    private var resendDisposable: Disposable? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jbuser_activity_login)
        phoneEdit = findViewById<EditText>(R.id.jbuser_login_phone_edit)!!
        codeEdit = findViewById<EditText>(R.id.jbuser_login_code_edit)!!
        getCodeView = findViewById<TextView>(R.id.jbuser_login_get_code_view)!!
        captchaWeb = findViewById<WebView>(R.id.jbuser_login_captcha_web)!!
        // The captcha page reports back by calling the object registered under the name
        // JBVerifyBridge. That works only with JavaScript on, and the bridge calls back into
        // onCaptchaResult here.
        captchaWeb.settings.javaScriptEnabled = true
        captchaWeb.addJavascriptInterface(JBVerifyBridge(this), "JBVerifyBridge")

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // LiveData observers bound to this activity get values on the main thread, and only while
        // the page is at least started.
        viewModel.getSmsCodeLive().observe(this) { onSmsCodeSent(it) }
        viewModel.getLoginLive().observe(this) { onLoginResult(it.first, it.second) }

        getCodeView.setOnClickListener { requestCode() }
        findViewById<View>(R.id.jbuser_login_submit_view)!!.setOnClickListener { login() }
    }

    /**
     * Trimmed, so surrounding spaces neither fail the phone check nor reach the server. It is read
     * fresh on each call, so the captcha result uses whatever the field holds at that moment.
     */
    private fun phone(): String = phoneEdit.text.toString().trim()

    private fun requestCode() {
        if (!PhoneNumberUtils.isValidPhone(phone())) {
            ToastUtils.showShortToast("请输入正确的手机号")
            return
        }
        // The code is sent only after the slider captcha.
        captchaWeb.visibility = View.VISIBLE
        // Each tap reloads the page, so the captcha starts over from the beginning.
        captchaWeb.loadUrl("file:///android_asset/jbuser_captcha.html")
    }

    /** From the captcha page, on a JavaScript thread. */
    override fun onCaptchaResult(randomStr: String?, ticket: String?) {
        runOnUiThread {
            // Hidden before the check, so the captcha closes on a failed result as well as a good
            // one.
            captchaWeb.visibility = View.GONE
            // The code is requested only when both values are present; a missing one shows a toast
            // and the user must run the captcha again.
            if (randomStr.isNullOrEmpty() || ticket.isNullOrEmpty()) {
                ToastUtils.showShortToast("验证失败，请重新验证")
                return@runOnUiThread
            }
            viewModel.requestSmsCode(phone(), randomStr, ticket)
        }
    }

    private fun onSmsCodeSent(requestId: String?) {
        // A null id means the send failed. The button was not disabled, so the user can try again
        // at once.
        if (requestId == null) {
            ToastUtils.showShortToast("验证码发送失败，请稍后重试")
            return
        }
        smsCodeId = requestId
        ToastUtils.showShortToast(getString(R.string.jbuser_login_code_sent_string))
        // One code a minute.
        getCodeView.isEnabled = false
        resendDisposable?.dispose()
        resendDisposable = PhoneNumberUtils.countdown(60, TimeUnit.SECONDS) { getCodeView.isEnabled = true }
    }

    private fun login() {
        // Copied into a local so the null check below also covers the use in loginBySmsCode.
        val id = smsCodeId
        val code = codeEdit.text.toString().trim()
        if (id == null) {
            ToastUtils.showShortToast("请先获取验证码")
            return
        }
        if (code.isEmpty()) {
            ToastUtils.showShortToast("请输入验证码")
            return
        }
        // The extras this page was started with go to the view model unchanged.
        viewModel.loginBySmsCode(id, code, intent.extras)
    }

    private fun onLoginResult(success: Boolean, message: String?) {
        if (!success) {
            ToastUtils.showShortToast(message ?: "登录失败，请稍后重试")
            return
        }
        // Set before finishLogin and finish(), so the onDestroy that follows skips the cancel
        // report.
        loggedIn = true
        LoginManager.finishLogin(true)
        finish()
    }

    override fun onDestroy() {
        resendDisposable?.dispose()
        // Leaving the page without logging in ends the pending login as cancelled.
        if (isFinishing && !loggedIn) LoginManager.finishLogin(false)
        super.onDestroy()
    }
}
