/* Stand-in for the ipaynow plugin's result receiver (see com.ipaynow.plugin.api.IpaynowPlugin). */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams result);

    void onPluginError(Throwable throwable);
}
