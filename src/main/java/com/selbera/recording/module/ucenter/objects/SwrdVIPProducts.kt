/*
 * Holds the plan list. The accessors o, m, g, y and k return dailyPrice, title, price,
 * originalPrice and recommended, and these are what the charge page reads for labels, prices and
 * the default selection.
 */
package com.selbera.recording.module.ucenter.objects

/** Answer of /api/vip/plans: the VIP plans on sale. */
class SwrdVIPProducts(var products: List<SwrdVIPProduct>? = null)

/** One VIP plan; prices in yuan as the server writes them. */
class SwrdVIPProduct(
    var id: String? = null,
    var title: String? = null,
    var price: String? = null,
    var originalPrice: String? = null,
    var dailyPrice: String? = null,
    var recommended: Boolean = false
) {
    fun o(): String? = dailyPrice
    fun m(): String? = title
    fun g(): String? = price
    fun y(): String? = originalPrice
    fun k(): Boolean = recommended
}
