/*
 * Keeps the two app ids in process memory, set only through initWeChat and null until it runs, and
 * wipes the unpaid-order cache key on demand.
 */
package paycenter

import android.content.Context
import app.storage.CacheManager

/**
 * Entry of the payment module: holds the WeChat app ids that WeChat login and pay register with.
 */
object PayCenter {

    var weChatAppId: String? = null
        private set
    var payAppId: String? = null
        private set

    fun initWeChat(context: Context, weChatAppId: String, payAppId: String) {
        this.weChatAppId = weChatAppId
        this.payAppId = payAppId
    }

    /** Drops the cached unpaid orders (PayOrderStorage's store), so a next account starts clean. */
    fun clearCache() {
        CacheManager.writeObject("jb_pay_order_storage_key", null)
    }
}
