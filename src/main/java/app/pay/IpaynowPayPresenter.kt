/*
 * Hands a prepaid order to the Ipaynow plugin and turns the plugin's asynchronous reply into this
 * executor's outcome. The plugin is set up when the object is built. handlePrepayInfo starts the
 * payment, and the plugin then reports back through onIpaynowTransResult or onPluginError.
 */
package app.pay

import android.content.Context
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.zalnevan.pay.objects.JBPrepayInfo
import com.zalnevan.pay.objects.JBPrepayNowpay
import pay.executor.PayExecutor
import paycenter.PayCallback
import paycenter.PayRequest

class IpaynowPayPresenter(context: Context, request: PayRequest, callback: PayCallback?) : PayExecutor.PayImpl(context, request, callback), ReceivePayResult {
    private val mNpPlugin = IpaynowPlugin.getInstance().init(context)
    private var mPrepayNowpay: JBPrepayNowpay? = null

    init {
        mNpPlugin.unCkeckEnvironment()
        // Registers this object as the receiver, so the plugin's results reach the two override
        // methods below.
        mNpPlugin.setCallResultReceiver(this)
    }

    override fun checkCanPay(): Pair<Boolean, Int> {
        // Always reports that payment is possible, with code 0.
        return true to 0
    }

    override fun handlePrepayInfo(prepayInfo: JBPrepayInfo) {
        mPrepayNowpay = prepayInfo.nowpay
        // A null nowpay, a null payData or an empty payData fails with code 4, and the plugin is
        // never called.
        if (mPrepayNowpay?.payData?.isNotEmpty() != true) {
            failPay(4, "prepay info is invalid")
            return
        }
        mNpPlugin.pay(mPrepayNowpay?.payData)
    }

    override fun onReset() {
        // Any error while tearing down the plugin is swallowed, so a reset always finishes.
        try {
            mNpPlugin.onActivityDestroy()
        } catch (ignore: Throwable) {
        }
    }

    override fun onIpaynowTransResult(result: ResponseParams?) {
        val errMsg = result?.respMsg
        // Code "00" leads to a result query, not to direct success, and "02" cancels. Any other
        // code, or a null result, fails with code 0 and the plugin's message.
        when (result?.respCode) {
            "00" -> queryPayResult()
            "01" -> failPay(0, errMsg)
            "02" -> cancelPay()
            "03" -> failPay(0, errMsg)
            else -> failPay(0, errMsg)
        }
    }

    override fun onPluginError(throwable: Throwable?) {
        failPay(0, throwable?.message)
    }

}
