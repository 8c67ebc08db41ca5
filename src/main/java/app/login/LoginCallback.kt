/*
 * Declares the result codes and hooks a login controller uses to report its outcome and to offer
 * the chosen login type to the caller for handling.
 */
package app.login

/**
 * 登录结果回调接口
 */
interface LoginCallback {

    companion object {

        /** 登陆成功 */
        const val STATE_SUCCESS = 0

        /** 登陆失败 */
        const val STATE_FAILURE = 1

        /** 取消登陆 */
        const val STATE_CANCELLED = 2

        /** 出现异常 */
        const val STATE_ERROR = 3
    }

    /** 外部是否接管所选的登录方式，返回 true 时关闭授权页 */
    fun shouldHandleLoginType(loginType: String?) = false

    /** 登陆结果 */
    fun onLoginActionComplete(state: Int, msg: String? = null)
}
