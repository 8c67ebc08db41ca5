/*
 * Drives a one-key login through OneKeyLogin and reports the outcome through the LoginCallback set
 * with setCallback; while that is null, results are dropped. startOneKeyLogin checks the context
 * and secret, registers a token listener and checks the environment. It then shows loading,
 * applies the UI config, binds the UI listener and requests a token. A token result with code
 * 600000 is exchanged by UserCenter.loginByOneKey for an AccountToken, and that token's profile is
 * loaded. Profile success closes the page, records the session with the saved extras and reports
 * success. Token failures and close clicks clear loading and the listener, then report cancel or
 * error.
 */
package app.login

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.widget.LoadingToast
import login.onekey.AbstractAuthUi
import login.onekey.AuthListener
import app.ui.adapter.OneKeyLogin
import app.usercenter.api.UserCenter
import app.usercenter.callback.UserSessionManager
import app.usercenter.callback2.ResultCallback

/**
 * 一键登录 状态机控制器
 */
class OneKeyLoginController {

    /** 登陆结果 */
    private var callback: LoginCallback? = null

    /**
     * Stored only after the environment check, so bindUiListener attaches to the config of the
     * latest started login.
     */
    private var uiConfig: AbstractAuthUi? = null
    /**
     * Mirrors the terms checkbox in the auth UI; starts false and is only consulted when the
     * chosen login type is "wechat".
     */
    private var agreed = false

    /** 这个是你自己的参数 */
    private var extras: Bundle? = null

    /**
     * Stays null when no loading toast is shown, including when the context was not a
     * FragmentActivity.
     */
    private var loadingDialog: LoadingToast? = null
    /**
     * Clears both this controller's toast and the helper's loading, listener and login page; the
     * 600002 token result uses it before reporting an error.
     */
    fun resetState() {
        dismissLoading()
        val helper = OneKeyLogin
        helper.hideLoading()
        helper.clearAuthListener()
        helper.closeLoginPage()
    }

    /** 关闭 Loading */
    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Clearing the field makes later dismiss calls no-ops.
        loadingDialog = null
    }

    // 拉取个人信息
    private fun fetchProfile(accountToken: AccountToken) {
        // The token travels with the callback so it can be stored in the session alongside the
        // loaded profile.
        UserCenter.loadProfile(accountToken, OneKeyProfileCallback(accountToken, this))
    }
    // 拉取个人信息
    private class OneKeyProfileCallback(
        private val token: AccountToken,
        private val controller: OneKeyLoginController,
    ) : ResultCallback<AccountProfile> {
        /**
         * Only the helper's loading is hidden; the login page stays open while STATE_FAILURE is
         * reported.
         */
        override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
            //登录失败 只能调回
            OneKeyLogin.hideLoading()
            controller.callback?.onLoginActionComplete(LoginCallback.STATE_FAILURE, "登录失败，请稍后重试")
        }

        /**
         * The page is closed and the session recorded with the controller's extras before success
         * is reported.
         */
        override fun onSuccess(result: AccountProfile) {
            OneKeyLogin.closeLoginPage()
            UserSessionManager.onLoginSuccess(result, token, controller.extras)
            controller.callback?.onLoginActionComplete(LoginCallback.STATE_SUCCESS, "登录成功")
        }
    }

    /** 展示Loading */
    private fun showLoading(context: Context?) {
        // Any earlier toast is dismissed first, so at most one loading toast is held at a time.
        dismissLoading()
        if(context != null && context is FragmentActivity){
            loadingDialog = ToastUtils.showLoadingToast(context, "请稍后...")
        }
    }

    // 一键登陆 入口
    fun startOneKeyLogin(context: Context?, extra: Bundle?, uiConfig: AbstractAuthUi): Boolean {
        // Extras are replaced before the checks, so even a call that returns false overwrites
        // earlier extras.
        this.extras = extra
        val helper = OneKeyLogin
        val secret = helper.authSecret
        // Returns false without registering a listener or reporting anything through the callback.
        if (context == null || secret.isNullOrEmpty()) { return false }

        // The helper is initialised with the secret before the listener is attached to it.
        helper.initHelper(context, secret)
        helper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(resultJson: String?) {
                dismissLoading()

                // Empty or unparsable JSON gives a null ret, which matches no branch, so only the
                // toast is dismissed.
                val ret = runCatching {
                    if (resultJson.isNullOrEmpty()) null else TokenRet.fromJson(resultJson)
                }.getOrNull()
                when (ret?.code) {
                    "600000" -> {
                        // The token is passed on even if null, and the listener is cleared
                        // afterwards so later token events are ignored.
                        val token = ret?.token
                        fetchAccountToken(token)
                        OneKeyLogin.clearAuthListener()
                    }

                    "600002" -> {
                        // Any code other than 600000 or 600002 falls through with no action.
                        resetState()
                        callback?.onLoginActionComplete(LoginCallback.STATE_ERROR, "登录失败，请稍后重试")
                    }
                }
            }

            // 验证失败
            override fun onTokenFailed(resultJson: String?) {
                // Unlike resetState, this path does not close the login page.
                dismissLoading()
                val helper = OneKeyLogin
                helper.hideLoading()
                helper.clearAuthListener()
                val ret = runCatching {
                    if (resultJson.isNullOrEmpty()) null else TokenRet.fromJson(resultJson)
                }.getOrNull()
                when {
                    ret?.code == "700000" -> {
                        // 用户取消登录
                        callback?.onLoginActionComplete(LoginCallback.STATE_CANCELLED, "用户取消一键登录")
                    }

                    else -> {
                        // 其它错误码
                        callback?.onLoginActionComplete(LoginCallback.STATE_ERROR, "登录失败，请稍后重试")
                    }
                }
            }
        })

        // 获取是否支持号码认证
        if (!helper.isEnvAvailable()) {
            // Returns before loading is shown or any UI config is applied.
            return false
        }

        // Loading is shown, the UI config applied and its listener bound before the token is
        // requested.
        this.uiConfig = uiConfig
        showLoading(context)
        // 再加载UI配置
        helper.setUiConfig(uiConfig)
        bindUiListener()
        // 然后带着context请求登录token
        helper.requestLoginToken(context)
        // 这里只表示已发起一键登录
        return true
    }

    // 获取AccountToken
    private fun fetchAccountToken(token: String?) {
        // On failure only the helper's loading is hidden and a toast shown; no LoginCallback
        // result is reported.
        UserCenter.loginByOneKey(token, object : ResultCallback<AccountToken> {
            override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                OneKeyLogin.hideLoading()
                ToastUtils.showShortToast("一键登录失败，请使用其它方式登录")
            }

            override fun onSuccess(result: AccountToken) {
                // A successful exchange chains straight into the profile request.
                fetchProfile(result)
            }
        })
    }

    // 绑定UIConfig
    private fun bindUiListener() {
        // Does nothing when no uiConfig has been stored.
        uiConfig?.setUiListener(object : AuthListener {
            override fun onCheckedChanged(checked: Boolean) {
                agreed = checked
            }

            // Performs the same teardown as resetState, then reports a cancel.
            override fun onCloseClick() {
                dismissLoading()
                val helper = OneKeyLogin
                helper.hideLoading()
                helper.clearAuthListener()
                helper.closeLoginPage()
                callback?.onLoginActionComplete(LoginCallback.STATE_CANCELLED, "用户取消一键登录")
            }

            // For example, "wechat" with agreed false shows a toast and returns with nothing torn
            // down; any other type, or "wechat" after agreeing, proceeds.
            override fun onLoginTypeClick(loginType: String) {
                // 必选 -> 勾选条款
                if (loginType == "wechat" && !agreed) {
                    ToastUtils.showShortToast("请同意服务条款")
                    return
                }
                dismissLoading()
                // 收尾，清除监听
                val helper = OneKeyLogin
                helper.hideLoading()
                helper.clearAuthListener()
                // A null callback counts as not handled.
                val handled = callback?.shouldHandleLoginType(loginType) == true
                if (!handled) {
                    // 外部未接管时保留授权页
                    return
                }
                // The page closes only when the callback claimed the type, and no completion state
                // is reported here.
                helper.closeLoginPage()
            }
        })
    }

    /**
     * Call this before starting a login, since every result is delivered through this field.
     */
    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }
}
