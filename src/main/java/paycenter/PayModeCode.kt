/*
 * Integer codes for how a payment runs: none, web page or native app.
 */
package paycenter

object PayModeCode {

    /**
     * 无
     */
    const val MODE_NONE: Int = 0

    /**
     * 网页支付(H5)
     */
    const val MODE_WEB: Int = 1

    /**
     * 原生支付(APP)
     */
    const val MODE_APP: Int = 2
}
