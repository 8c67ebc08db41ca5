/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its request function codes. */
package com.ipaynow.plugin.conf.code;

public enum FUNCODE_CODE {
    UNKNOWN_FUNCODE, PREPAY, PAY, QUERY
}
