/*
 * Pays an order through the Alipay SDK: handlePrepayInfo stores the Alipay prepay data and runs
 * doPay on a ThreadPool worker. doPay builds a PayTask on the context, which must be an Activity,
 * calls payV2 with the order info and posts the returned map to the main thread. There
 * handleResult turns resultStatus into queryPayResult, cancelPay or failPay.
 */
package pay.alipay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import com.alipay.sdk.app.PayTask
import com.zalnevan.pay.objects.JBPrepayAlipay
import com.zalnevan.pay.objects.JBPrepayInfo
import com.dordenia.common.utils.ThreadPool
import pay.executor.PayExecutor
import paycenter.PayCallback
import paycenter.PayRequest

class AlipayPayment(context: Context, request: PayRequest, callback: PayCallback?) : PayExecutor(context, request, callback) {

    var prepayAlipay: JBPrepayAlipay? = null
    var payTask: PayTask? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val payRunnable = Runnable { this.doPay() }

    // Runs on a worker thread; the result is posted back to the main thread
    private fun doPay() {
        if (null == prepayAlipay) {
            failPay(4, "prepay info is null")
            return
        }
        // PayTask needs an Activity; any other context fails with code 0.
        val activity = mContext as? Activity ?: run {
            failPay(0, "context is not activity instance")
            return
        }

        val task = PayTask(activity)
        payTask = task
        val resultMap = task.payV2(prepayAlipay?.orderInfo, true)

        mainHandler.post { handleResult(resultMap) }
    }

    fun handleResult(resp: MutableMap<String, String>?) {
        val statusCode = resp?.get("result")
        val code = resp?.get("resultStatus")
        val message = resp?.get("memo")

        AppLogger.debugWithTag("JBPay", "Alipay-> resp: $resp")
        // Only "9000" goes on to queryPayResult and "6001" cancels; any other value fails with
        // memo. For example, a null map gives a null code and so failPay(0, null).
        if (code == "9000") {
            queryPayResult()
        } else if (code == "6001" /* pay cancel */) {
            cancelPay()
        } else {
            failPay(0, message)
        }
    }

    override fun handlePrepayInfo(prepayInfo: JBPrepayInfo) {
        prepayAlipay = prepayInfo.alipay
        if (null == prepayAlipay) {
            failPay(4, "prepay info is null")
            return
        }

        ThreadPool.instance.execute(payRunnable)
    }

    override fun checkCanPay(): Pair<Boolean, Int> {
        // Alipay is always allowed; the second value is fixed at 7.
        return Pair(true, 7)
    }


}
