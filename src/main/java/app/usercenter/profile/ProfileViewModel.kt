/*
 * Keeps the signed-in user's profile for a profile screen and sends avatar and nickname edits to
 * UserCenter for the current account. On success, each edit reloads the profile from
 * AccountManager into profileData, so observers of getProfileLiveData see the new values. On
 * failure, profileData is left unchanged and a toast shows AccountManager's error text or a
 * generic failure message. uploadAvatar also deletes the local image file on both paths unless
 * deleteFile is false.
 */
package app.usercenter.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.adapter.AccountManager
import app.usercenter.api.UserCenter
import app.usercenter.callback2.ResultCallback
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils.showShortToast
import java.io.File

class ProfileViewModel : ViewModel() {

    /**
     * Filled from AccountManager at construction and replaced only after a successful edit.
     */
    private val profileData = MutableLiveData<AccountProfile?>(AccountManager.getProfile())

    /**
     * 修改用户头像
     * @param bitmapFile 头像文件
     * @param deleteFile 是否删除头像文件，默认删除
     */
    fun uploadAvatar(bitmapFile: File, deleteFile:Boolean = true) {
        val accountID = AccountManager.getCurrentAccountId()
        UserCenter.uploadAvatar(accountID, bitmapFile,
            object : ResultCallback<JBUserAvatarResult> {
                override fun onSuccess(result: JBUserAvatarResult) {
                    // The profile is re-read from AccountManager rather than built from the
                    // result, so it reflects whatever AccountManager holds at this point.
                    profileData.value = AccountManager.getProfile()
                    // Deleted only after the upload has finished, since the request reads this
                    // file. With deleteFile false, the caller keeps the file.
                    if(deleteFile) FileUtils.delete(bitmapFile)
                    showShortToast("修改成功")
                }

                override fun onFailure(
                    e: BaseHttpException,
                    type: HttpExceptionType
                ) {
                    // Also removed on failure, so a retry needs a fresh file unless deleteFile was
                    // false.
                    if(deleteFile) FileUtils.delete(bitmapFile)
                    val strError = AccountManager.getErrorMessage(e, type)
                    if(strError != null) {
                        showShortToast(strError)
                    } else {
                        showShortToast("修改失败")
                    }
                }
            })
    }

    /**
     * 修改昵称
     */
    fun changeName(modifyName: String?) {
        val accountID = AccountManager.getCurrentAccountId()
        // modifyName may be null and is passed on unchanged, with no check made here.
        UserCenter.updateNickname(accountID, modifyName, object : ResultCallback<JBUserCommonResult> {
            override fun onSuccess(result: JBUserCommonResult) {
                // Same refresh as after an avatar upload, so both edits push the new profile to
                // the same observers.
                profileData.value = AccountManager.getProfile()
                showShortToast("修改成功")
            }

            override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                val strError = AccountManager.getErrorMessage(e, type)
                if(strError != null) {
                    showShortToast(strError)
                } else {
                    showShortToast("修改失败")
                }
            }
        })
    }

    fun getProfileLiveData(): LiveData<AccountProfile?> {
        return profileData
    }

    /**
     * Returns the latest value without observing. It is null when AccountManager had no profile.
     */
    fun getProfile(): AccountProfile? {
        return profileData.value
    }

}
