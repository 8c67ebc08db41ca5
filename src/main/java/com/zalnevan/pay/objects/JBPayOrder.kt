/*
 * Gson models of a pay order and its auto-renew agreement. Each has read accessors for the parsed
 * fields, and the order also has setters for the channel and method. Expiry is measured from
 * createdAt, which defaults to the time the object is constructed.
 */
package com.zalnevan.pay.objects

import app.pay.order.PayOrderStorage
import com.google.gson.annotations.SerializedName

/**
 * An order of /api/vip/order/create and /api/vip/order/info. payStatus: 1 unpaid, 2 paid,
 * 3 failed. It expires PayOrderStorage.ORDER_EXPIRE_MILLIS after this copy was made.
 */
class JBPayOrder(
    @SerializedName("order_no") private var orderId: String? = null,
    @SerializedName("payStatus") private var payStatus: Int = 0,
    @SerializedName("price") private var paidFee: Float = 0f,
    @SerializedName("pay_agree") private var payAgree: JBPayAgree? = null,
    private var payChannel: Int = 0,
    private var payMethod: Int = 0,
    private var createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Null when the answer has no order_no.
     */
    fun getOrderId(): String? = orderId
    fun getPayStatus(): Int = payStatus
    fun getPaidFee(): Float = paidFee
    fun getPayAgree(): JBPayAgree? = payAgree
    fun setPayChannel(channel: Int) { payChannel = channel }
    fun setPayMethod(method: Int) { payMethod = method }
    /**
     * Strict comparison: an order whose age exactly equals ORDER_EXPIRE_MILLIS is not yet expired.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() - createdAt > PayOrderStorage.ORDER_EXPIRE_MILLIS
    /**
     * Gives the same result as isExpired, which it calls.
     */
    fun e(): Boolean = isExpired()
}

/** The auto-renew agreement an order may carry; status 2 = signed. */
class JBPayAgree(
    @SerializedName("agree_id") private var agreeId: String? = null,
    @SerializedName("agree_status") private var agreeStatus: Int = 0
) {
    fun getAgreeId(): String? = agreeId
    fun getAgreeStatus(): Int = agreeStatus
}
