/*
 * appid reads PayCenter.payAppId on each access, and getDaltanorAppId returns that same value.
 */
package daltanor

import paycenter.PayCenter

/** The WeChat pay app id, as PayCenter.initWeChat registered it. */
object DaltanorConst {
    val appid: String?
        get() = PayCenter.payAppId

    fun getDaltanorAppId(): String? = appid
}
