/*
 * Four callbacks share one nullable profile argument; which one fires tells the kind of change, so
 * code that only redraws can route all four to the same place.
 */
package app.usercenter.callback

import com.dordenia.common.profile.objects.AccountProfile

/**
 * Told by UserSessionManager when the current account's profile changes: loaded (avatar, fetch),
 * changed (nickname), bound (phone) or refreshed (WeChat bind state).
 */
interface ProfileChangeListener {
    fun onProfileLoaded(profile: AccountProfile?)
    fun onProfileChanged(profile: AccountProfile?)
    fun onProfileBound(profile: AccountProfile?)
    fun onProfileRefreshed(profile: AccountProfile?)
}
