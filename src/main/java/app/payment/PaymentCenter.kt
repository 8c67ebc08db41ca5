package app.payment

import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import scheduler.SchedulerUtils

/**
 * 应用支付入口, 串联订单创建、预支付和订单状态查询
 */
object PaymentCenter {

    /**
     * 构建预支付参数(key-value), 支持额外参数
     *
     * @param userId 帐号id
     * @param deviceId 当前设备id
     * @param orderNo 订单号
     * @param payMethod 支付方式
     * @param extraParams 额外参数(可空)
     *
     */
    fun buildOrderParams(userId: String?, deviceId: String?, orderNo: String,
                         payMethod: Int, extraParams: Map<String, String>?): Map<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["order_no"] = orderNo
        hashMap["payment_method"] = payMethod.toString()
        when {
            // Only one identity key is ever sent: accountId when userId is non-empty, otherwise
            // device_no. If both are empty neither key is added.
            userId.isNullOrEmpty().not() -> hashMap["accountId"] = userId!!         // userId优先
            deviceId.isNullOrEmpty().not() -> hashMap["device_no"] = deviceId!!     // 如果userId为空，则传设备id
        }
        // Extra entries are added last, so an extra key such as order_no or accountId overwrites
        // the value set above. An empty or null map adds nothing.
        if (extraParams.isNullOrEmpty().not()) {
            // 添加额外key-value参数
            hashMap.putAll(extraParams!!)
        }
        return hashMap
    }

    /**
     * 构建下单参数(key-value), 支持额外参数。
     * @param userId 帐号id
     * @param deviceId 当前设备id
     * @param planId 套餐id
     * @param costCoins 金币个数
     * @param extraParams 额外参数(可空)
     */
    fun buildPlanParams(userId: String?, deviceId: String?, planId: String,
                        costCoins: Int, extraParams: Map<String, String>?): Map<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["plan_id"] = planId
        // Zero or negative coins leave coin_num out entirely rather than sending "0".
        if (costCoins > 0) {
            // 金币个数大于0时才传
            hashMap["coin_num"] = costCoins.toString()
        }
        when {
            // Same rule as the prepay params: accountId wins over device_no, and only one of them
            // is present.
            userId.isNullOrEmpty().not() -> hashMap["accountId"] = userId!!         // userId优先
            deviceId.isNullOrEmpty().not() -> hashMap["device_no"] = deviceId!!     // 如果userId为空，则传设备id
        }
        // putAll runs after the fixed keys, so extras can replace plan_id, coin_num or the
        // identity key.
        if (extraParams.isNullOrEmpty().not()) {
            // 添加额外key-value参数
            hashMap.putAll(extraParams!!)
        }
        return hashMap
    }

    /**
     * 构建查询订单状态参数(key-value)
     *
     * @param userId 帐号id
     * @param deviceId 当前设备id
     * @param orderNo 订单号
     */
    fun buildQueryParams(userId: String?, deviceId: String?, orderNo: String): Map<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["order_no"] = orderNo
        // Same identity rule: accountId if userId is non-empty, else device_no.
        when {
            userId.isNullOrEmpty().not() -> hashMap["accountId"] = userId!!         // userId优先
            deviceId.isNullOrEmpty().not() -> hashMap["device_no"] = deviceId!!     // 如果userId为空，则传设备id
        }
        return hashMap
    }

    /**
     * 创建预支付信息
     * @param userId 用户id
     * @param deviceId 设备id
     * @param orderNo 订单号
     * @param payMethod 支付方式
     * @param callback 预支付回调
     */
    fun getPrepayInfo(userId: String?, deviceId: String?, orderNo: String?, payMethod: Int,
               extraParams: Map<String, String>?, callback: PrepayInfoCallback?) {
        // Fails fast without a request when there is no identity at all (both ids null or empty)
        // or no order number. The callback gets code -1, which is local to this check.
        if ((userId.isNullOrEmpty() && deviceId.isNullOrEmpty()) || orderNo.isNullOrEmpty()) {
            callback?.onFailure(-1, "user id or order Id is null or empty")
            return
        }

        val subscriber = PrepaySubscriber(callback)
        // orderNo!! cannot throw here because the guard above returned on null or empty.
        val params = buildOrderParams(userId, deviceId, orderNo!!, payMethod, extraParams)
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // callbacks can touch the UI.
        PayApi.service()
                .prepayOrder(params)
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换监听在主线程
                .subscribe(subscriber)
    }

    /**
     * 查询订单信息
     *
     * @param userId 帐号id
     * @param deviceId 当前设备id
     * @param orderNo 订单号
     * @param callback 订单查询回调
     */
    fun queryOrder(userId: String?, deviceId: String?, orderNo: String?, callback: QueryCallback?) {
        // Same precondition as prepay. QueryCallback has no code parameter, so only the message is
        // reported.
        if ((userId.isNullOrEmpty() && deviceId.isNullOrEmpty()) || orderNo.isNullOrEmpty()) {
            callback?.onFailure("user id or order Id is null or empty")
            return
        }

        val subscriber = QuerySubscriber(callback)
        PayApi.service()
                .queryOrder(buildQueryParams(userId, deviceId, orderNo!!))
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换监听在主线程
                .subscribe(subscriber)
    }

    /**
     * 创建订单
     * @param userId 用户id
     * @param deviceId 设备id
     * @param productId 套餐id
     * @param costCoins 金币个数
     * @param extraParams 额外参数
     * @param callback 订单创建回调
     */
    fun createOrder(userId: String?, deviceId: String?, productId: String?, costCoins: Int,
                    extraParams: Map<String, String>?, callback: OrderCallback?) {
        // productId is required as well as one non-empty id; costCoins is not checked here,
        // because buildPlanParams drops it when not positive.
        if ((userId.isNullOrEmpty() && deviceId.isNullOrEmpty()) || productId.isNullOrEmpty()) {
            callback?.onFailure("user id or product id is null or empty")
            return
        }

        val subscriber = OrderSubscriber(callback)
        // productId is sent under the key plan_id.
        val params = buildPlanParams(userId, deviceId, productId!!, costCoins, extraParams)
        PayApi.service()
                .createOrder(params)
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换监听在主线程
                .subscribe(subscriber)
    }

    /**
     * 创建预支付信息回调
     */
    interface PrepayInfoCallback {
        /**
         * 创建预支付信息成功
         * @param prepayInfo 预支付信息
         */
        fun onSuccess(prepayInfo: JBPrepayInfo)

        /**
         * 创建预支付信息失败
         * @param code 错误码
         * @param error 错误信息
         */
        fun onFailure(code: Int, error: String?)
    }

    /**
     * 查询订单信息回调
     */
    interface QueryCallback {
        /**
         * 查询订单信息成功
         * @param order 订单信息
         */
        fun onSuccess(order: JBPayOrder)

        /**
         * 查询订单信息失败
         * @param error 错误信息
         */
        fun onFailure(error: String?)
    }

    /**
     * 创建订单信息回调
     */
    interface OrderCallback {
        /**
         * 创建订单成功
         * @param order 订单信息
         */
        fun onSuccess(order: JBPayOrder)

        /**
         * 创建订单失败
         * @param error 错误信息
         */
        fun onFailure(error: String?)
    }
}
