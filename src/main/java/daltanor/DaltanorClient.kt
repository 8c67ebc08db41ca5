/*
 * sendRequest builds a WeChat API object from the app context and DaltanorConst.appid for each
 * request and sends it. handleResponse passes only pay answers on to DaltanorHandlerManager and
 * ignores every other response type.
 */
package daltanor

import app.config.LibraryConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Sends WeChat pay requests and routes WeChat's answers to the waiting pay handler. */
object DaltanorClient {
    fun sendRequest(req: BaseReq?) {
        req ?: return
        WXAPIFactory.createWXAPI(LibraryConfig.getAppContext(), DaltanorConst.appid).sendReq(req)
    }

    fun handleResponse(resp: BaseResp?) {
        if (resp is PayResp) DaltanorHandlerManager.dispatch(resp)
    }
}
