package paycenter

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import daltanor.DaltanorClient
import daltanor.DaltanorConst

/**
 * Thin wrapper that passes WeChat SDK requests and responses on to DaltanorClient.
 */
class WeChatPayApi {
   public fun sendRequest(req: BaseReq?) {
    DaltanorClient.sendRequest(req)
    }

    public fun createApi(context: Context): IWXAPI {
        // The API is built with the app id from DaltanorConst, so requests and responses go through
        // the same registered app.
        return WXAPIFactory.createWXAPI(context, DaltanorConst.getDaltanorAppId())
    }

   public fun handleResponse(resp: BaseResp?) {
     DaltanorClient.handleResponse(resp)
    }
}
