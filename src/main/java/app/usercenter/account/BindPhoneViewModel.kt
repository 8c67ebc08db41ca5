/*
 * Holds the results of two account calls for a phone-binding screen: requestSmsCode publishes the
 * returned code id through smsCodeId, and verifySmsCode publishes success or failure through
 * bindResult. Both methods forward to UserCenter with a callback object. They write LiveData only
 * when that callback fires, so observers see nothing until a call ends.
 */
package app.usercenter.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usercenter.api.UserCenter
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType

internal class BindPhoneViewModel: ViewModel() {

    /**
     * Set to null on any failed request, so observers must treat null as failure rather than as
     * "not yet requested".
     */
    private val smsCodeIdLiveData: MutableLiveData<String?> = MutableLiveData()
    val smsCodeId: LiveData<String?>
        get() = smsCodeIdLiveData

    /**
     * Holds no value until the first verifySmsCode call completes; after that it is true only from
     * onSuccess and false from onFailure.
     */
    private val bindResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val bindResult: LiveData<Boolean>
        get() = bindResultLiveData

    // ------------------------------------------------------------------------

    fun verifySmsCode(accountId: String?, smsCodeId: String?, inputSmsCode: String) {
        UserCenter.changePhone(
            accountId,
            smsCodeId,
            inputSmsCode,
            object : app.usercenter.callback2.ResultCallback<JBUserCommonResult> {
                override fun onSuccess(result: JBUserCommonResult) {
                    // Assigning value rather than calling postValue requires ResultCallback to be
                    // invoked on the main thread.
                    bindResultLiveData.value = true
                }

                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    bindResultLiveData.value = false
                }
            }
        )
    }

    fun requestSmsCode(currentPhone: String, random: String, ticket: String) {
        UserCenter.requestSmsCode(
            currentPhone,
            random,
            ticket,
            object : app.usercenter.callback2.ResultCallback<JBUserSmsCodeResult> {
                override fun onSuccess(result: JBUserSmsCodeResult) {
                    smsCodeIdLiveData.value = result.smsCodeId
                }

                override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                    smsCodeIdLiveData.value = null
                }
            }
        )
    }
}
