/*
 * Drives a phone-binding screen for the current account. sendSmsCode asks UserCenter for an SMS
 * code and publishes the returned code id, or null on failure, through getSmsCodeId. bindPhone
 * then submits the phone number, a code id and the typed code, shows a toast and publishes true or
 * false through getBindSuccess. The caller supplies smsCodeId to bindPhone; the class itself keeps
 * it only in the LiveData. profileData is read from AccountManager at construction and changes
 * only when resetProfile reloads it.
 */
package app.usercenter.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.adapter.AccountManager
import app.usercenter.api.UserCenter
import app.usercenter.callback2.ResultCallback
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ToastUtils.showLongToast
import com.dordenia.common.utils.ToastUtils.showShortToast

class PhoneBindViewModel : ViewModel() {

    /**
     * Holds the id from the latest SMS request. A failed request sets it to null, so observers
     * must treat null as "no usable code".
     */
    private val smsCodeIdData = MutableLiveData<String?>()
    /**
     * Starts with no value, so observers get nothing until the first bind attempt finishes. Each
     * attempt sets exactly one true or false.
     */
    private val bindSuccessData = MutableLiveData<Boolean>()

    /**
     * Snapshot of AccountManager's profile taken when the view model is built. A successful bind
     * does not refresh it.
     */
    private val profileData = MutableLiveData<AccountProfile?>(AccountManager.getProfile())

    fun bindPhone(phoneNumber: String?, smsCodeId: String?, inputSmsCode: String) {
        UserCenter.bindPhone(AccountManager.getCurrentAccountId(), phoneNumber, smsCodeId, inputSmsCode,
            object : ResultCallback<JBUserCommonResult> {
                override fun onSuccess(result: JBUserCommonResult) {
                    // A delivered response can still report failure, so the result flag decides
                    // between true and false.
                    if (result.isSuccess()) {
                        bindSuccessData.value = true
                        showLongToast("手机号绑定成功")
                    } else {
                        bindSuccessData.value = false
                        showShortToast("手机号绑定失败")
                    }
                }

                // Uses AccountManager's message for the error when one exists and falls back to
                // the generic failure text otherwise. Either way the flag becomes false.
                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    val strError = AccountManager.getErrorMessage(e, type)
                    if(strError != null) {
                        showShortToast(strError)
                    } else {
                        showShortToast("手机号绑定失败")
                    }
                    bindSuccessData.value = false
                }
            })
    }

    fun sendSmsCode(phoneNumber: String, random: String, ticket: String) {
        UserCenter.requestSmsCode(phoneNumber, random, ticket,
            object : ResultCallback<JBUserSmsCodeResult> {
                override fun onSuccess(result: JBUserSmsCodeResult) {
                    // setValue is only allowed on the main thread, so these callbacks must be
                    // delivered there.
                    smsCodeIdData.value = result.getSmsCodeId()
                }

                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    smsCodeIdData.value = null
                }
            })
    }

    /**
     * Reads the current snapshot without observing it. Returns null if AccountManager had no
     * profile.
     */
    fun getProfile(): AccountProfile? {
        return profileData.value
    }

    fun getBindSuccess(): LiveData<Boolean> {
        return bindSuccessData
    }

    fun getProfileLiveData(): LiveData<AccountProfile?> {
        return profileData
    }

    fun getSmsCodeId(): LiveData<String?> {
        return smsCodeIdData
    }

    /**
     * Reloads from AccountManager and notifies observers of getProfileLiveData, for example after
     * a bind has changed the account.
     */
    fun resetProfile() {
        profileData.value = AccountManager.getProfile()
    }

}
