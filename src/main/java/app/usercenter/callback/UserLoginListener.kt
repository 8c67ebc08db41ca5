/*
 * Callback for login, logout and cancel events; empty default bodies let implementers override
 * only the events they handle.
 */
package app.usercenter.callback

import android.os.Bundle
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile

interface UserLoginListener {
    fun onUserLogout() {

    }
    fun onUserLogin(accountProfile: AccountProfile, token: AccountToken, extra: Bundle? = null) {

    }
    fun onUserCancel() {

    }
}
