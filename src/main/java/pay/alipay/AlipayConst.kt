/*
 * Holds the Alipay app id in a mutable, nullable global.
 */
package pay.alipay

object AlipayConst {

    var appid: String? = null

}
