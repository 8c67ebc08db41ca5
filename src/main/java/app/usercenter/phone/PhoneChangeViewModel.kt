/*
 * Drives a phone-change screen in the same two steps as binding. sendSmsCode publishes the
 * returned code id, or null on failure, through getSmsCodeId. changePhone then sends the new
 * number, a code id and the typed code for the current account through UserCenter.bindPhone. The
 * outcome arrives as true or false on getChangeSuccess, together with a toast. No profile is held
 * here.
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
import com.dordenia.common.utils.ToastUtils.showLongToast
import com.dordenia.common.utils.ToastUtils.showShortToast

class PhoneChangeViewModel : ViewModel() {

    /**
     * Latest SMS code id. It is null after a failed request and empty before any request.
     */
    private val smsCodeIdData = MutableLiveData<String?>()
    /**
     * Unset until the first change attempt completes. After that, each attempt writes one true or
     * false.
     */
    private val changeSuccessData = MutableLiveData<Boolean>()

    fun changePhone(phoneNumber: String?, smsCodeId: String?, inputSmsCode: String) {
        UserCenter.bindPhone(
            AccountManager.getCurrentAccountId(), phoneNumber, smsCodeId, inputSmsCode,
            object : ResultCallback<JBUserCommonResult> {
                override fun onSuccess(result: JBUserCommonResult) {
                    // The result object is not read here; reaching onSuccess alone sets true.
                    changeSuccessData.value = true
                    showLongToast("手机号修改成功")
                }

                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    // Shows AccountManager's message when it returns one and the generic failure
                    // text otherwise, then records false.
                    val strError = AccountManager.getErrorMessage(e, type)
                    if(strError != null) {
                        showShortToast(strError)
                    } else {
                        showShortToast("手机号修改失败")
                    }
                    changeSuccessData.value = false
                }

            }
        )
    }

    fun sendSmsCode(phoneNumber: String, random: String, ticket: String) {
        UserCenter.requestSmsCode(phoneNumber, random, ticket,
            object : ResultCallback<JBUserSmsCodeResult> {
                override fun onSuccess(result: JBUserSmsCodeResult) {
                    smsCodeIdData.value = result.getSmsCodeId()
                }

                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    // Clears any earlier id, so an old code id is not left for the next
                    // changePhone call.
                    smsCodeIdData.value = null
                }
            }
        )
    }

    fun getChangeSuccess(): LiveData<Boolean> {
        return changeSuccessData
    }

    fun getSmsCodeId(): LiveData<String?> {
        return smsCodeIdData
    }

}
