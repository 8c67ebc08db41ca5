/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its pay service; it takes no payment, so a request answers unpaid. */
package plugin.holder;

import com.ipaynow.plugin.presenter.PayMethodActivity;

import result.dispatch.ResultDispatcher;

public class PluginService {
    public PluginService(PayMethodActivity activity) {
    }

    public void requestPay(String appId, String nowPayOrderNo, String sign, String channelType) {
        ResultDispatcher.getInstance().notifyUnknown("未支付");
    }
}
