/*
 * Callbacks through which the one-key auth page reports user actions to its host.
 */
package login.onekey

/**
 * Events of the one-key auth page that AbstractAuthUi passes on: the privacy box ticked or not,
 * the close view, and the other login types ("wechat", "sms").
 */
interface AuthListener {
    fun onCheckedChanged(checked: Boolean)
    fun onCloseClick()
    fun onLoginTypeClick(loginType: String)
}
