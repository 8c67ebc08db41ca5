/*
 * Runs one payment. It checks with the subclass whether paying is allowed, reuses an unexpired
 * cached order from PayOrderStorage or creates one through PaymentCenter, then fetches prepay
 * info. That info is either handed to the subclass to launch the channel or used to start polling
 * the order status. Each flow ends in handlePaySuccess, failPay, cancelPay or handleNoResponse;
 * these clear the querying flag, drop pending delayed queries and report to the callback. startPay
 * must run first, because the queries rely on currentOrder, which the load or create step sets.
 */
package pay.executor

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import paycenter.PayCallback
import paycenter.PayRequest
import app.payment.PaymentCenter
import app.pay.order.PayOrderStorage
import statistic.api.Statistic

/**
 * 支付执行器基类
 * 封装支付流程的公共逻辑
 */
abstract class PayExecutor(
    internal val mContext: Context,
    internal val mPayRequest: PayRequest,
    internal val callback: PayCallback?
) {
    /**
     * Set from the cache or from a created order; while it is still null, queries send a null
     * order id.
     */
    private var currentOrder: JBPayOrder? = null
    /**
     * Only queryPayResult raises this, and only when it gets past the querying guard; being
     * private, it is never reset, so it counts every query round this instance has started.
     */
    private var retryCount = 0
    /**
     * Blocks overlapping query rounds; only the terminal handlers clear it.
     */
    private var querying = false
    /**
     * Bound to the main looper, so the delayed follow-up query runs on the main thread; the
     * terminal handlers cancel any pending one with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Base of the channel executors that are built outside this package (IpaynowPayPresenter). */
    abstract class PayImpl(context: Context, request: PayRequest, callback: PayCallback?) :
        PayExecutor(context, request, callback)

    companion object {
        private const val TAG = "JBPayExecutor"
        // With 2, isRetryLimitReached turns true after the second query round has started.
        private const val MAX_RETRY = 2
        // Wait in milliseconds before the single follow-up query.
        private const val QUERY_DELAY = 2500L
    }

    /**
     * 启动支付流程
     */
    fun startPay() {
        // The subclass's error code goes unchanged to failPay when paying is not allowed.
        val (canPay, errorCode) = checkCanPay()
        if (canPay) {
            loadOrCreateOrder()
        } else {
            failPay(errorCode, "can not do pay action")
        }
    }

    /**
     * 检查是否可以支付（子类实现）
     */
    abstract fun checkCanPay(): Pair<Boolean, Int>

    /**
     * 处理预支付信息（子类实现不同的拉起逻辑）
     */
    abstract fun handlePrepayInfo(prepayInfo: JBPrepayInfo)

    /**
     * 加载或创建订单
     */
    private fun loadOrCreateOrder(fromPrepayFailed: Boolean = false) {
        // The retry path skips the cache because the failing cached order was just removed.
        if (!fromPrepayFailed) {
            val order = PayOrderStorage.findValidOrder(mPayRequest)
            // A reused order is fetched with canRetry true, so a prepay failure with code 1 leads
            // to one fresh order being created.
            if (order != null && !order.isExpired()) {
                AppLogger.errorWithTag(TAG, "cache order is valid: ${order.getOrderId()}")
                currentOrder = order
                fetchPrepayInfo(order, true)
                return
            }
        }
        AppLogger.errorWithTag(TAG, "start create order: fromPrepayFailed: $fromPrepayFailed")
        PaymentCenter.createOrder(
            mPayRequest.payUserId,
            mPayRequest.payDeviceId,
            mPayRequest.productId,
            mPayRequest.costCoins,
            mPayRequest.payParams,
            object : PaymentCenter.OrderCallback {
                override fun onSuccess(result: JBPayOrder) {
                    AppLogger.errorWithTag(TAG, "create order success: ${result.getOrderId()}")
                    // Channel and method are set before saving, so the cached copy carries them
                    // for later reuse.
                    result.setPayChannel(mPayRequest.payChannel)
                    result.setPayMethod(mPayRequest.payMethod)
                    currentOrder = result
                    PayOrderStorage.saveOrder(mPayRequest, currentOrder)
                    val statistic = Statistic
                    statistic.trackOrder(result.getOrderId(), mPayRequest.payParams)
                    val agree = result.getPayAgree()
                    if (agree != null) {
                        statistic.trackAgreement(agree.getAgreeId(), mPayRequest.payParams)
                    }
                    // A fresh order gets no retry, which caps recreation at one round: cached
                    // order fails with code 1, new order fails again, failPay(4).
                    fetchPrepayInfo(result, false)
                }

                override fun onFailure(error: String?) {
                    AppLogger.errorWithTag(TAG, "create order failure: $error")
                    failPay(3, "create order failed: $error")
                }
            }
        )
    }

    /**
     * 获取预支付信息
     */
    private fun fetchPrepayInfo(order: JBPayOrder, canRetry: Boolean = false) {
        PaymentCenter.getPrepayInfo(
            mPayRequest.payUserId,
            mPayRequest.payDeviceId,
            order.getOrderId(),
            mPayRequest.getPayCode(),
            mPayRequest.payParams,
            object : PaymentCenter.PrepayInfoCallback {
                override fun onSuccess(result: JBPrepayInfo) {
                    AppLogger.errorWithTag(TAG, "get prepayinfo success")
                    // When the prepay info asks for a result query, the subclass launch is skipped
                    // and polling starts right away.
                    if (result.needQueryResult()) {
                        queryPayResult()
                    } else {
                        handlePrepayInfo(result)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    AppLogger.errorWithTag(TAG, "get prepayinfo failure（$code, $message）: canRetry:$canRetry")
                    // Any prepay failure drops the cached order, so a later startPay will not pick
                    // it up again.
                    PayOrderStorage.removeOrder(mPayRequest)
                    if (canRetry && code == 1) {
                        loadOrCreateOrder(true)
                    } else {
                        failPay(4, "get prepay info failed: $message")
                    }
                }
            }
        )
    }

    /**
     * 查询支付结果
     */
    protected fun queryPayResult() {
        AppLogger.errorWithTag(TAG, "query pay result ing=$querying")
        // A second call while a round is in flight is ignored and does not count toward
        // retryCount.
        if (querying) return
        querying = true
        retryCount++
        PaymentCenter.queryOrder(
            mPayRequest.payUserId,
            mPayRequest.payDeviceId,
            currentOrder?.getOrderId(),
            object : PaymentCenter.QueryCallback {
                override fun onSuccess(result: JBPayOrder) {
                    // 2：支付成功，3：支付失败，其余继续查询
                    when (result.getPayStatus()) {
                        2 -> handlePaySuccess(result)
                        3 -> failPay(5, "not success")
                        else -> scheduleQuery()
                    }
                }

                override fun onFailure(error: String?) {
                    // A failed request is treated like a pending status and gets one more try.
                    scheduleQuery()
                }
            }
        )
    }

    /**
     * 安排下一次查询
     */
    private fun scheduleQuery() {
        // Posts exactly one follow-up; queryOrderStatus never schedules another.
        handler.postDelayed({ queryOrderStatus() }, QUERY_DELAY)
    }

    /**
     * 查询订单状态
     */
    private fun queryOrderStatus() {
        PaymentCenter.queryOrder(
            mPayRequest.payUserId,
            mPayRequest.payDeviceId,
            currentOrder?.getOrderId(),
            object : PaymentCenter.QueryCallback {
                override fun onSuccess(result: JBPayOrder) {
                    // Unlike the first query, a pending status here ends the round through
                    // handleNoResponse, so each round makes at most two requests.
                    when (result.getPayStatus()) {
                        2 -> handlePaySuccess(result)
                        3 -> failPay(5, "not success")
                        else -> handleNoResponse()
                    }
                }

                override fun onFailure(error: String?) {
                    handleNoResponse()
                }
            }
        )
    }

    // region 状态处理

    /**
     * 处理支付成功
     */
    protected fun handlePaySuccess(order: JBPayOrder) {
        AppLogger.errorWithTag(TAG, "pay success: ${order.getOrderId()}")
        PayOrderStorage.removeOrder(mPayRequest)
        // The fee the server reports as paid is added to the request.
        mPayRequest.addPaidFee(order.getPaidFee())
        val statistic = Statistic
        statistic.trackPayment(order.getOrderId(), mPayRequest.payParams)
        val agree = order.getPayAgree()
        // The custom event is tracked only for an agreement whose status is 2.
        if (agree != null && agree.getAgreeStatus() == 2) {
            statistic.trackCustomEvent(agree.getAgreeId(), mPayRequest.payParams)
        }
        // State is cleared and pending queries removed before the callback, so a callback that
        // starts paying again is not blocked by the querying flag.
        querying = false
        onReset()
        handler.removeCallbacksAndMessages(null)
        callback?.onSuccess()
    }

    /**
     * 支付失败处理
     */
    protected fun failPay(code: Int, msg: String?) {
        // The cached order is not removed here, so a later startPay may reuse it if it is still
        // unexpired.
        AppLogger.errorWithTag(TAG, "pay failure: ${currentOrder?.getOrderId()}")
        querying = false
        onReset()
        handler.removeCallbacksAndMessages(null)
        callback?.onFailure(code, msg)
    }

    /**
     * 取消支付处理
     */
    protected fun cancelPay() {
        AppLogger.errorWithTag(TAG, "pay cancel: ${currentOrder?.getOrderId()}")
        querying = false
        onReset()
        handler.removeCallbacksAndMessages(null)
        callback?.onCancel()
    }

    /**
     * 无响应处理
     */
    protected fun handleNoResponse() {
        AppLogger.errorWithTag(TAG, "pay no response: ${currentOrder?.getOrderId()}")
        // onReset is not called here, and the stored order stays cached, so the outcome is
        // reported as finished rather than failed.
        querying = false
        handler.removeCallbacksAndMessages(null)
        callback?.onFinish()
    }

    // endregion

    // region 工具方法

    /**
     * 是否达到最大重试次数
     */
    fun isRetryLimitReached(): Boolean = retryCount >= MAX_RETRY

    /**
     * 是否是同一个订单
     */
    fun isSameOrder(order: JBPayOrder?): Boolean = order?.getOrderId() == currentOrder?.getOrderId()

    /**
     * 获取当前订单
     */
    fun getCurrentOrder(): JBPayOrder? = currentOrder

    /**
     * 子类重写以重置特定状态
     */
    protected open fun onReset() {}

    // endregion
}
