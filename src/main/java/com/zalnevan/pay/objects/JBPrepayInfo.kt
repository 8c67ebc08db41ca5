/*
 * Nested Gson models of the prepay answer. JBPrepayInfo has one optional object per channel, and
 * each holds the strings that channel's payment call takes. Channels missing from the answer stay
 * null.
 */
package com.zalnevan.pay.objects

import com.google.gson.annotations.SerializedName

/**
 * Answer of /api/vip/order/prepay: the pay data of the channel asked for, or need_query when the
 * order needs no payment any more (its result is to be queried).
 */
class JBPrepayInfo(
    var alipay: JBPrepayAlipay? = null,
    var daltanor: JBPrepayDaltanor? = null,
    var nowpay: JBPrepayNowpay? = null,
    @SerializedName("need_query") private var needQuery: Boolean = false
) {
    fun needQueryResult(): Boolean = needQuery
}

class JBPrepayAlipay(@SerializedName("order_info") var orderInfo: String? = null)

class JBPrepayDaltanor(
    @SerializedName("partner_id") var partnerId: String? = null,
    @SerializedName("prepay_id") var prepayId: String? = null,
    @SerializedName("package") var packageValue: String? = null,
    @SerializedName("nonce_str") var nonceStr: String? = null,
    @SerializedName("timestamp") var timeStamp: String? = null,
    var sign: String? = null
)

class JBPrepayNowpay(@SerializedName("pay_data") var payData: String? = null)
