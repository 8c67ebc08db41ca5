/*
 * Integer constants for payment states: idle, paying, pending, success, timeout, failure, refund
 * and cancellation.
 */
package paycenter

object PayStatus {
    /**
     * 空状态，不做任何操作
     */
    const val STATUS_IDLE = 0

    /**
     * 支付成功
     */
    const val STATUS_SUCCESS = 1

    /**
     * 支付待确认
     */
    const val STATUS_PENDING = 2

    /**
     * 正在支付
     */
    const val STATUS_PAYING = 3

    /**
     * 支付超时
     */
    const val STATUS_TIMEOUT = 4

    /**
     * 支付失败
     */
    const val STATUS_FAILED = 5

    /**
     * 支付退款
     */
    const val STATUS_REFUNDED = 6

    /**
     * 支付取消
     */
    const val STATUS_CANCEL = 7

}
