/*
 * Keeps a list of waiting handlers with no duplicates. dispatch gives the answer to the first
 * handler whose prepay id matches, working over a copy of the list. An answer that matches no
 * handler is dropped.
 */
package daltanor

import com.tencent.mm.opensdk.modelpay.PayResp

/** The WeChat pay handlers waiting for WeChat's answer (added before sendReq, removed on reset). */
object DaltanorHandlerManager {
    private val handlers = mutableListOf<WeixinH5PayHandler>()

    fun addHandler(handler: WeixinH5PayHandler) {
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun removeHandler(handler: WeixinH5PayHandler) {
        handlers.remove(handler)
    }

    /** Hands the answer to the handler whose prepay id it carries. */
    fun dispatch(resp: PayResp) {
        handlers.toList().firstOrNull { it.matchesPrepayId(resp.prepayId) }?.handleResponse(resp)
    }
}
