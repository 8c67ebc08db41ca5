/*
 * Keeps an in-memory map of JBPayOrder objects and mirrors the whole map to CacheManager under one
 * key. Each order is keyed by a string built from its PayRequest fields. The map is loaded once
 * when the object is first used, and every change rewrites the full map. Orders whose e() returns
 * true are not stored, are dropped on lookup and on each save sweep, and are skipped by
 * hasUnpaidOrder.
 */
package app.pay.order

import app.storage.CacheManager
import com.zalnevan.pay.objects.JBPayOrder
import paycenter.PayRequest

/**
 * 内购订单存储类
 */
object PayOrderStorage {

    // 存储中的键名
    private const val STORAGE_KEY = "jb_pay_order_storage_key"

    // 订单有效期（毫秒）
    const val ORDER_EXPIRE_MILLIS: Long = 1500 * 1000

    // 订单映射表
    private val orders: MutableMap<String, JBPayOrder> = mutableMapOf()

    // 初始化时从缓存加载订单
    init {
        // Object initialisation runs on first access, so the cached map is in memory before any
        // public method reads it.
        loadOrders()
    }

    /**
     * 将订单数据持久化到缓存
     */
    private fun persistOrders() {
        // The entire map is written on every call, so each change costs a full rewrite of all
        // stored orders.
        CacheManager.writeObject(STORAGE_KEY, orders)
    }

    /**
     * 加载
     */
    private fun loadOrders() {
        // A missing or empty cached map leaves the in-memory map as it is.
        val obtainOrders = CacheManager.getObject(STORAGE_KEY) as Map<String, JBPayOrder>?
        if (obtainOrders.isNullOrEmpty()) return
        orders.clear()
        orders.putAll(obtainOrders)
    }

    /**
     * 构造订单的唯一标识
     *
     * 根据传入的 PayRequest 订单对象，构造出一个订单的唯一标识字符串，构建规则是:
     *
     * order
     *   -> payUserId (if isNotEmpty())
     *   -> payDeviceId (if isNotEmpty())
     *   -> productId
     *   -> payChannel
     *   -> payMethod
     *   -> costCoins
     *
     * @param order PayRequest对象
     *
     * @return 订单的唯一标识字符串
     */
    private fun buildOrderKey(order: PayRequest): String {
        // For payUserId "u1", empty payDeviceId, productId "p9", payChannel "gp", payMethod "card"
        // and costCoins 100, the key is "order_u1_p9_gp_card_100". Empty ids are left out with
        // their underscore, so there is no double underscore.
        val stringBuilder = StringBuilder()
        stringBuilder.append("order")
        if (!order.payUserId.isNullOrEmpty()) {
            stringBuilder.append("_").append(order.payUserId)
        }
        if (!order.payDeviceId.isNullOrEmpty()) {
            stringBuilder.append("_").append(order.payDeviceId)
        }
        stringBuilder.append("_").append(order.productId)
        stringBuilder.append("_").append(order.payChannel)
        stringBuilder.append("_").append(order.payMethod)
        stringBuilder.append("_").append(order.costCoins)
        return stringBuilder.toString()
    }

    /**
     * 存储order对象
     */
    fun saveOrder(payRequest: PayRequest?, payOrder: JBPayOrder?) {
        // Null or invalid input is ignored without notice. A second order with the same key
        // replaces the first.
        if (payRequest == null || !payRequest.isValid || payOrder == null) return
        if (payOrder.e()) return
        orders[buildOrderKey(payRequest)] = payOrder
        // The sweep runs after the insert, so one persist covers both the new entry and the
        // removals.
        removeExpired()
        persistOrders()
    }

    /**
     * 查询有效的订单
     */
    fun findValidOrder(payRequest: PayRequest?): JBPayOrder? {
        if (payRequest == null || !payRequest.isValid) return null
        val orderKey = buildOrderKey(payRequest)
        val payOrder = orders[orderKey]
        // When there is no entry or e() is true, the key is removed and the map is persisted, even
        // if nothing was stored under that key.
        return if (payOrder != null && !payOrder.e()) {
            payOrder
        } else {
            orders.remove(orderKey)
            persistOrders()
            null
        }
    }

    fun removeOrder(payRequest: PayRequest?): JBPayOrder? {
        if (payRequest == null || !payRequest.isValid) return null
        val orderKey = buildOrderKey(payRequest)
        // The map is written only when an entry was actually removed.
        val removed = orders.remove(orderKey)
        if (removed != null) {
            persistOrders()
        }
        return removed
    }

    /**
     * 移除过期订单
     */
    private fun removeExpired() {
        // Removing through the iterator lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        val iterator = orders.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value.e()) {
                iterator.remove()
            }
        }
    }

    /**
     * 查询指定账号是否有未失效的订单
     */
    fun hasUnpaidOrder(uid: String?): Boolean {
        if (uid.isNullOrEmpty()) return false
        // This matches keys that begin with "order_" plus uid, which works because buildOrderKey
        // puts payUserId right after the prefix. The scan neither removes nor persists anything.
        for (entry in orders) {
            val key = entry.key
            val payOrder = entry.value
            if (!key.startsWith("order_$uid") || payOrder.e()) {
                continue
            }
            return true
        }
        return false
    }

    /**
     * This persists an empty map, so the cleared state survives a reload.
     */
    fun clearOrders() {
        orders.clear()
        persistOrders()
    }
}
