/*
 * Keeps the current account id in SharedPrefs2 and treats the user as logged in only while
 * TokenCache holds a valid token for that id. Every account action reads that stored id. Logout,
 * the WeChat state update and unbinding first check login and, when showToast is set, explain an
 * early return with a toast. Server results arrive through ResultCallback objects and are either
 * shown as toasts or forwarded to a ProfileListener. getErrorMessage turns known error codes into
 * user-facing text, and callers fall back to a generic failure toast when it returns null.
 */
package app.ui.adapter

import profile.AccountProfileStore
import app.config.LibraryConfig
import app.storage.SharedPrefs2
import app.usercenter.api.UserCenter
import app.usercenter.callback.ProfileListener
import app.usercenter.callback2.ResultCallback
import com.zalnevan.uc.objects.JBUserCommonResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import token.TokenCache

/**
 * 账号管理
 */
object AccountManager {

    /**
     * Single key read and written by setCurrentAccountId and getCurrentAccountId.
     */
    const val currentAccountIdKey = "jb_user_center_current_account_id"

    /** 设置当前账号id，为空时清除 */
    fun setCurrentAccountId(accountId: String?) {
        // Both null and empty ids remove the key instead of storing a blank value.
        if(accountId.isNullOrEmpty()) {
            SharedPrefs2.remove(currentAccountIdKey)
        } else {
            SharedPrefs2.putString(currentAccountIdKey, accountId)
        }
    }

    fun getCurrentAccountId(): String? {
        return SharedPrefs2.getString(currentAccountIdKey)
    }

    /**
     * Equivalent to setCurrentAccountId(null), so the key is removed.
     */
    fun clearAccountId() {
        setCurrentAccountId(null)
    }

    /**
     * 账号是否登录
     */
    fun isLoggedIn(): Boolean {
        // A stored id alone is not enough: a missing id, a missing token or a token whose isValid
        // is false all give false.
        val accountId = getCurrentAccountId()
        if(accountId.isNullOrEmpty()) {
            return false
        }

        val _accountToken = TokenCache.getToken(accountId)
        return _accountToken?.isValid ?: false
    }

    fun getProfile(): AccountProfile? {
        // Returns null whenever login fails, so no stored profile is returned for an account whose
        // token is no longer valid.
        return if (!isLoggedIn()) {
            null
        } else {
            AccountProfileStore.getProfile(getCurrentAccountId())
        }
    }

    /**
     * 退出登录
     * @param showToast 是否通过toast提示
     */
    fun refreshProfile(showToast: Boolean = true) {
        // Returns before any network call when logged out.
        if(!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showShortToast("当前未登录")
            }
            return
        }

        val applicationContext = LibraryConfig.getAppContext()
        // Connectivity is checked with the app context from LibraryConfig, so offline calls end
        // here.
        if (!NetworkUtils.isNetworkConnected(applicationContext)) {
            if (showToast) {
                ToastUtils.showShortToast("网络未连接，请稍后再试")
            }
            return
        }

        // Calls UserCenter.logout for the current account with true as the second argument. The
        // callback only shows toasts, so the caller receives no result.
        UserCenter.logout(getCurrentAccountId(), true, object : ResultCallback<JBUserCommonResult> {
            override fun onSuccess(result: JBUserCommonResult) {
                if (showToast) {
                    ToastUtils.showShortToast("退出登录成功")
                }
            }

            override fun onFailure(error: BaseHttpException, type: HttpExceptionType) {
                if (showToast) {
                    ToastUtils.showLongToast("退出登录失败")
                }
            }
        })
    }

    /**
     * 请求账号资料, 结果通过callback回调
     */
    fun fetchProfile(callback: ProfileListener?) {
        // There is no login check here, so the stored id is passed as is, even when it is null.
        // Both outcomes go to the optional listener, and a null listener drops them.
        val accountId = getCurrentAccountId()
        UserCenter.fetchProfile(accountId, object : ResultCallback<AccountProfile> {
            override fun onSuccess(result: AccountProfile) {
                callback?.onProfileLoaded(result)
            }

            override fun onFailure(error: BaseHttpException, type: HttpExceptionType) {
                callback?.onRequestFailed(error, type)
            }
        })
    }

    /**
     * 未绑定微信时交由StateStore处理"jb_state_wechat_bind", 已绑定时提示
     * @param showToast 是否通过toast提示
     */
    fun updateWechatBindState(showToast: Boolean = true) {
        if(!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showShortToast("当前未登录")
            }
            return
        }

        val profile = getProfile()
        // A null profile makes wechatBindState compare as null != 1, so it also sets the state
        // flag. Only exactly 1 shows the already-bound toast; for example, 0 or null calls
        // StateStore.setBoolean("jb_state_wechat_bind").
        if (profile?.wechatBindState != 1) { // 其他状态
            StateStore.setBoolean("jb_state_wechat_bind")
        } else if (showToast){  // 1 表示已绑定
            ToastUtils.showShortToast("当前已绑定微信")
        }
    }

    /**
     * 解绑微信
     * @param showToast 是否通过toast提示
     */
    fun unbindWechat(showToast: Boolean = true) {
        if(!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showShortToast("当前未登录")
            }
            return
        }

        val profile = getProfile()
        // Only a state of exactly 1 sends the unbind request. A null profile or any other value
        // falls through to the not-bound toast.
        if (profile?.wechatBindState == 1) { // 1 表示已绑定
            UserCenter.unbindAccount(getCurrentAccountId(), object : ResultCallback<JBUserCommonResult> {
                override fun onSuccess(result: JBUserCommonResult) {
                    if (showToast) {
                        ToastUtils.showShortToast("微信解绑成功")
                    }
                }

                override fun onFailure(error: BaseHttpException, type: HttpExceptionType) {
                    if (showToast) {
                        // Uses the mapped message first and falls back to a generic long toast
                        // when getErrorMessage returns null.
                        val errorMessage = getErrorMessage(error, type)
                        if (errorMessage != null) {
                            ToastUtils.showShortToast(errorMessage)
                        } else {
                            ToastUtils.showLongToast("微信解绑失败")
                        }
                    }
                }
            })

        } else if (showToast){
            ToastUtils.showShortToast("当前未绑定微信")
        }
    }

    /**
     * 用code请求微信绑定
     */
    fun bindWechat(code: String?) {
        // Passes the current id and code to UserCenter.unbindPhone without a login check. Its
        // toasts always show, because this method takes no showToast flag.
        UserCenter.unbindPhone(getCurrentAccountId(), code, object : ResultCallback<JBUserCommonResult> {
            override fun onSuccess(result: JBUserCommonResult) {
                ToastUtils.showShortToast("微信绑定成功")
            }

            override fun onFailure(error: BaseHttpException, type: HttpExceptionType) {
                val errorMessage = getErrorMessage(error, type)
                if (errorMessage != null) {
                    ToastUtils.showShortToast(errorMessage)
                } else {
                    ToastUtils.showLongToast("微信绑定失败")
                }
            }
        })
    }

    /**
     * 获取错误提示信息
     */
    fun getErrorMessage(error: BaseHttpException, type: HttpExceptionType): String? {
        // A standard HTTP 429 maps to the too-frequent message; any other standard HTTP code
        // returns null.
        if (type == HttpExceptionType.EX_STD_HTTP_TYPE && error.code == 429) {
            return "操作过于频繁，请稍后再试"
        }
        if (type == HttpExceptionType.EX_INTERNAL_TYPE) {
            // Internal codes map to fixed texts. For example, 10007 gives the WeChat-already-bound
            // message, while unlisted codes such as 10004 return null.
            return when (error.code) {
                10001 -> "验证失败，请重新验证"
                10002 -> "短信验证码错误"
                10003 -> "手机号已被注册"
                10005 -> "账号或密码错误"
                10006 -> "微信登录已过期，请重新登录"
                10007 -> "该微信账号已被绑定"
                10010 -> "该昵称存在敏感词，请重新设置"
                10011 -> "该帐号登录设备数量达到上限"
                else -> null
            }
        }
        // Any other exception type yields null, so the caller shows its generic failure toast.
        return null
    }
}
