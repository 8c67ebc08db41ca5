/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its service codes. */
package com.ipaynow.plugin.conf.code;

public enum SERVICE_CODE {
    PAY_SERVICE, QUERY_SERVICE
}
