/*
 * Implementations supply the prompt's layout id and the phone strings, either of which may be
 * null, and handle close and cancel.
 */
package app.usercenter.callback

/**
 * The app's login-prompt configuration, set through UserCenter.setUiConfig: the prompt's layout,
 * the phone it shows (plain and masked), and what closing or cancelling it clears.
 */
interface LoginPromptCallback {
    fun getLayoutId(): Int
    fun getPhone(): String?
    fun getMaskedPhone(): String?
    fun onClose()
    fun onCancel()
}
