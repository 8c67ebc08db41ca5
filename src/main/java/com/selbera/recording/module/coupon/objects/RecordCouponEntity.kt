/*
 * Holds one coupon for a VIP product as read from JSON, with each field exposed through a
 * read-only getter. SerializedName maps the snake-case keys, and id has no annotation, so its key
 * is its own name. Every parameter has a default, so Kotlin also emits a no-argument constructor,
 * and a JSON parser that uses it leaves absent keys at these defaults: zero, null or false.
 */
package com.selbera.recording.module.coupon.objects

import com.google.gson.annotations.SerializedName

/**
 * A red packet (coupon) for a VIP product: the product's price after the coupon (realPrice), the
 * coupon's value (couponAmount), the price per day as shown, and its state.
 */
class RecordCouponEntity(
    val id: Int = 0,
    @SerializedName("vip_name") private val vipName: String? = null,
    @SerializedName("coupon_name") private val couponName: String? = null,
    @SerializedName("real_price") private val realPrice: Int = 0,
    @SerializedName("coupon_amount") private val couponAmount: Int = 0,
    @SerializedName("daily_price") private val dailyPrice: String? = null,
    @SerializedName("used") private val used: Boolean = false,
    @SerializedName("expired") private val expired: Boolean = false,
    @SerializedName("recommended") private val recommended: Boolean = false,
    @SerializedName("preferred") private val preferred: Boolean = false
) {
    fun vipName(): String? = vipName
    fun couponName(): String? = couponName
    fun realPrice(): Int = realPrice
    fun couponAmount(): Int = couponAmount
    fun dailyPrice(): String? = dailyPrice
    fun isUsed(): Boolean = used
    fun isExpired(): Boolean = expired
    fun isRecommended(): Boolean = recommended
    fun isPreferred(): Boolean = preferred
}
