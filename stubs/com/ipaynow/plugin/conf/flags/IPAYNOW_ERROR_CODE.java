/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its error codes and messages. */
package com.ipaynow.plugin.conf.flags;

public enum IPAYNOW_ERROR_CODE {
    PE002("下单失败"), PE010("银联支付插件调用失败"), PE014("不支持的支付方式");

    private final String msg;

    IPAYNOW_ERROR_CODE(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
