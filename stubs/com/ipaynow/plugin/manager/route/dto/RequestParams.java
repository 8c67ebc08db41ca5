/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): a pay request's parameters. */
package com.ipaynow.plugin.manager.route.dto;

public class RequestParams {
    public String appId;
    public String mhtOrderNo;
    public String payChannelType;
}
