package com.zalnevan.uc.profile

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dordenia.common.utils.ActivityUtils

/**
 * The user's profile page, opened by UserCenter.showProfile. Its screen (avatar, nickname, log out,
 * delete account) is not built yet (issue 14, job "profile"); only the entry exists.
 */
class JBUserCenterProfileActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_SHOW_REVOKE = "extra_show_revoke"
        const val EXTRA_SHOW_LOGOUT = "extra_show_logout"

        fun start(context: Context?, showRevoke: Boolean, showLogout: Boolean) {
            if (context == null) return
            val intent = Intent(context, JBUserCenterProfileActivity::class.java)
            intent.putExtra(EXTRA_SHOW_REVOKE, showRevoke)
            intent.putExtra(EXTRA_SHOW_LOGOUT, showLogout)
            ActivityUtils.startActivitySafely(context, intent)
        }
    }
}
