/*
 * Drives a WeChat payment from server prepay data: handlePrepayInfo stores the prepay fields, adds
 * this handler to DaltanorHandlerManager and sends a PayReq through the IWXAPI registered in init.
 * A PayResp passed to handleResponse becomes a cancel, a failure or a call to queryPayResult.
 * matchesPrepayId compares an id with the stored prepay id, and onReset takes the handler back out
 * of the manager.
 */
package daltanor

import android.content.Context
import com.zalnevan.pay.objects.JBPrepayInfo
import com.zalnevan.pay.objects.JBPrepayDaltanor
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.executor.PayExecutor
import paycenter.PayCallback
import paycenter.PayRequest

class WeixinH5PayHandler(context: Context, request: PayRequest, callback: PayCallback?) : PayExecutor(context, request, callback) {

    /**
     * Null until handlePrepayInfo runs, so matchesPrepayId returns false before then.
     */
    var prepayDaltanor: JBPrepayDaltanor? = null

    /**
     * The API is created and registered in the constructor, so DaltanorConst.appid must be set
     * before this handler is built.
     */
    val api: IWXAPI = WXAPIFactory.createWXAPI(context,null)

    init {
        api.registerApp(DaltanorConst.appid)
    }


    /**
     * Only ERR_OK goes on, and even then the outcome is confirmed through queryPayResult; ERR_COMM
     * and every other code fail with code 0 and the SDK's errStr.
     */
    fun handleResponse(payresp: PayResp) {
        if (payresp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            cancelPay()
        } else if (payresp.errCode == BaseResp.ErrCode.ERR_COMM) {
            failPay(0, payresp.errStr)
        } else if (payresp.errCode == BaseResp.ErrCode.ERR_OK) {
            queryPayResult()
        } else {
            failPay(0, payresp.errStr)
        }
    }

    fun matchesPrepayId(prepayId: String?): Boolean {
        // Null or empty ids never match, so an empty id can't equal a stored empty prepayId.
        if (prepayId.isNullOrEmpty()) {
            return false
        }

        return prepayDaltanor?.prepayId == prepayId
    }

    override fun handlePrepayInfo(prepayInfo: JBPrepayInfo) {
        prepayDaltanor = prepayInfo.daltanor
        if (null == prepayDaltanor) {
            failPay(4, "prepay info is invalid")
            return
        }
        val api = api ?: run {
            failPay(0, "WXAPI is null")
            return
        }


        // Added before the request is sent; onReset removes it again.
        DaltanorHandlerManager.addHandler(this)
        val req = PayReq()
        req.appId = DaltanorConst.appid
        // Missing prepay fields are sent as empty strings rather than null.
        req.partnerId = prepayDaltanor?.partnerId ?: ""
        req.prepayId = prepayDaltanor?.prepayId ?: ""
        req.packageValue = prepayDaltanor?.packageValue ?: ""
        req.nonceStr = prepayDaltanor?.nonceStr ?: ""
        req.timeStamp = prepayDaltanor?.timeStamp ?: ""
        req.sign = prepayDaltanor?.sign ?: ""
        api.sendReq(req)
    }

    fun confirmPay() {
        queryPayResult()
    }

    /**
     * Can pay only if the WeChat app is installed; the second value is always 6.
     */
    override fun checkCanPay(): Pair<Boolean, Int> {
        return Pair(
            api?.isWXAppInstalled ?: false,
            6
        )
    }

    override fun onReset() {
        DaltanorHandlerManager.removeHandler(this)
    }


}
