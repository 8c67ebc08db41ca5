/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): a task's answer. */
package com.ipaynow.plugin.core.task.dto;

import com.ipaynow.plugin.conf.code.FUNCODE_CODE;
import com.ipaynow.plugin.conf.code.SERVICE_CODE;

import java.util.HashMap;

public class TaskMessage {
    public HashMap mask = new HashMap();
    public String errorCode;
    public String respMsg;
    public FUNCODE_CODE funcode = FUNCODE_CODE.UNKNOWN_FUNCODE;
    public SERVICE_CODE service_code;
}
