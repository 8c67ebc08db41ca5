/*
 * One callback carrying a success flag and a nullable message about the outcome.
 */
package app.usercenter.callback

/**
 * Result of a user-center action started from outside (login): success and a message
 * ("登录成功", "用户取消", "当前已登录", or the server's error text).
 */
interface ActionCallback {
    fun onResult(success: Boolean, message: String?)
}
