/*
 * ViewModel that runs the SMS login through UserCenter and publishes outcomes in two LiveData.
 * requestSmsCode publishes the returned request id, or null on failure. The caller passes that id
 * with the user's code to loginBySmsCode. After a token, it loads the profile and only then
 * publishes success; a failure at either step publishes (false, message). Values are assigned
 * through value, which LiveData allows only on the main thread, so every callback here must run
 * there.
 */
package app.login

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.AppLogger
import app.ui.adapter.AccountManager
import app.usercenter.api.UserCenter
import app.usercenter.callback.UserSessionManager
import app.usercenter.callback2.ResultCallback
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile

class LoginViewModel : ViewModel() {

    /**
     * Holds the latest SMS request id, and null marks a failed request; observers get nothing
     * before the first request completes.
     */
    private val smsCodeLiveData = MutableLiveData<String?>()
    /**
     * First is success, second is the error message, which is null on success.
     */
    private val loginLiveData = MutableLiveData<Pair<Boolean, String?>>()

    fun getSmsCodeLive(): LiveData<String?> = smsCodeLiveData

    fun getLoginLive(): LiveData<Pair<Boolean, String?>> = loginLiveData

    /**
     * Lets outside code push a state directly; it must be called on the main thread.
     */
    fun postLoginState(value: Pair<Boolean, String?>) {
        loginLiveData.value = value
    }

    /**
     * 加载登录用户的个人信息
     *
     * @param accountToken 账号模块分配的账号Token
     * @param extras       登录补充信息，可能为null
     */
    private fun fetchAccountProfile(accountToken: AccountToken, extras: Bundle?) {
        UserCenter.loadProfile(accountToken, object : ResultCallback<AccountProfile> {
            override fun onSuccess(data: AccountProfile) {
                // Success is dispatched to observers before UserSessionManager records the
                // session, so an observer that reacts at once runs before that call.
                loginLiveData.value = Pair<Boolean, String?>(true, null)
                UserSessionManager.onLoginSuccess(data, accountToken, extras)
            }

            override fun onFailure(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                val errorMessage =
                    AccountManager.getErrorMessage(exception, exceptionType)
                // A token that was issued but whose profile failed to load still ends as a failed
                // login.
                loginLiveData.value = Pair<Boolean, String?>(false, errorMessage)
            }
        })
    }


    /**
     * 使用短信验证码登录接口
     *
     * @param smsCodeId    请求短信验证码返回的requestId
     * @param inputSmsCode 用户输入的短信验证码
     */
    fun loginBySmsCode(smsCodeId: String, inputSmsCode: String, extra: Bundle?) {
        UserCenter.loginBySmsCode(smsCodeId,
            inputSmsCode,
            object : ResultCallback<AccountToken> {
                override fun onSuccess(data: AccountToken) {
                    // A token alone publishes nothing; success waits for the profile.
                    fetchAccountProfile(data, extra)
                }

                override fun onFailure(
                    exception: BaseHttpException,
                    exceptionType: HttpExceptionType
                ) {
                    val errorCode =
                        AccountManager.getErrorMessage(exception, exceptionType)
                    // Same failure shape as the profile step, so observers cannot tell which step
                    // failed.
                    loginLiveData.value = Pair<Boolean, String?>(false, errorCode)
                }
            })
    }

    /**
     * 请求短信验证码
     *
     * @param phoneNumber 手机号
     */
    fun requestSmsCode(phoneNumber: String, random: String, ticket: String) {
        UserCenter
            .requestSmsCode(
                phoneNumber,
                random,
                ticket,
                object : ResultCallback<JBUserSmsCodeResult> {
                    override fun onSuccess(data: JBUserSmsCodeResult) {
                        AppLogger.errorWithTag("requestVerifySmsCode", "success: " + data.getSmsCodeId())
                        // This id is what loginBySmsCode expects as smsCodeId.
                        smsCodeLiveData.value = data.getSmsCodeId()
                    }

                    override fun onFailure(
                        exception: BaseHttpException,
                        exceptionType: HttpExceptionType
                    ) {
                        AppLogger.errorWithTag(
                            "requestVerifySmsCode", "failed: " + exception.getErrorCode() + ": " + exception.getErrorMessage()
                                    + ", " + exception.getResponseCode() + ": " + exception.getResponseMessage()
                        )
                        // Null replaces any earlier id, so an old id does not remain after a
                        // failed resend.
                        smsCodeLiveData.value = null
                    }
                })
    }

}
