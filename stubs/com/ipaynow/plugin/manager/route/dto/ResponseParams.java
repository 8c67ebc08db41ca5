/* Stand-in for the ipaynow plugin's result (see com.ipaynow.plugin.api.IpaynowPlugin). */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String respMsg;
    public String errorCode;
}
