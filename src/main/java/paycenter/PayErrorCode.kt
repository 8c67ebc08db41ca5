/*
 * Integer codes for payment failures, with zero meaning no error.
 */
package paycenter

object PayErrorCode {

    const val ERROR_NONE: Int = 0

    //取消
    const val ERROR_CANCELLED: Int = 1

    //网络问题
    const val ERROR_NETWORK: Int = 2
}
