/*
 * Callback for profile loading; both methods default to no-ops, so implementers override only the
 * result they need.
 */
package app.usercenter.callback

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile

interface ProfileListener {

    fun onProfileLoaded(accountProfile: AccountProfile) {

    }
    fun onRequestFailed(e: BaseHttpException, type: HttpExceptionType) {

    }
}
