/*
 * Holds one payment request: the payer, the product, the channel and method, the coin cost and
 * extra string parameters. From channel and method it derives a numeric pay code and builds the
 * executor that carries out the payment. isValid checks the payer and product fields. addPaidFee
 * writes into the parameter map and creates the map on first use. Only channels 1 and 2 yield a
 * nonzero code or an executor.
 */
package paycenter

import android.content.Context
import app.pay.IpaynowPayPresenter
import pay.alipay.AlipayPayment
import pay.executor.PayExecutor
import daltanor.WeixinH5PayHandler

/**
 * 支付请求
 */
class PayRequest(
    //支付用户id
    val payUserId: String? = null,
    //支付设备id
    val payDeviceId: String? = null,
    //商品id
    val productId: String? = null,
    //支付通道
    val payChannel: Int = 0,
    //支付方式
    val payMethod: Int = PayModeCode.MODE_NONE,
    //需要花费金币
    val costCoins: Int = 0,
    //支付参数
    var payParams: MutableMap<String, String>? = null
) {

    /**
     * Stores the fee as its Float text under "paid_fee", so 6f becomes "6.0"; a second call
     * replaces the earlier value.
     */
    public fun addPaidFee(paidFee: Float) {
        if (payParams == null) {
            payParams = LinkedHashMap()
        }
        payParams?.put("paid_fee", paidFee.toString())
    }

    /**
     * 获取支付代号
     */
    public fun getPayCode(): Int {
        // Channel 1 with MODE_WEB gives 1, and channel 2 with MODE_APP gives 102; any other
        // channel, or MODE_NONE, gives 0.
        return when (payChannel) {
            1 -> {
                when (payMethod) {
                    PayModeCode.MODE_WEB -> {
                        1
                    }
                    PayModeCode.MODE_APP -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
            }
            2 -> {
                when (payMethod) {
                    PayModeCode.MODE_WEB -> {
                        101
                    }
                    PayModeCode.MODE_APP -> {
                        102
                    }
                    else -> {
                        0
                    }
                }
            }
            else -> {
                0
            }
        }
    }

    val isValid: Boolean
        get() {
            // Needs a non-empty user id or device id, plus a non-empty product id; a device id and
            // product id alone is valid.
            return !(payUserId.isNullOrEmpty() && payDeviceId.isNullOrEmpty()) && (!productId.isNullOrEmpty())
        }

    /**
     * Each call builds a new executor that gets this request and the callback. Channel 1 with
     * MODE_NONE, or any channel other than 1 or 2, returns null. Channel 2 uses the same presenter
     * for every method, MODE_NONE included.
     */
    fun createHandler(context: Context, callback: PayCallback?): PayExecutor? {
        var payExecutor: PayExecutor? = null
        when (payChannel) {
            1 -> {
                when (payMethod) {
                    PayModeCode.MODE_WEB -> {
                      payExecutor = AlipayPayment(context,this,callback)
                    }
                    PayModeCode.MODE_APP -> {
                        payExecutor = WeixinH5PayHandler(context, this, callback)
                    }
                }
            }
            2 -> {
                payExecutor = IpaynowPayPresenter(context, this, callback)
            }
        }
        return payExecutor
    }
}
