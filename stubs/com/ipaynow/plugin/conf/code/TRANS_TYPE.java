/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its pay-channel codes. */
package com.ipaynow.plugin.conf.code;

public enum TRANS_TYPE {
    ALIPAY("12"), WECHAT_WAPORBANK_PAY("13"), UPMP("11"), BAIDU_PAY("15"), QQ_PAY("25");

    private final String code;

    TRANS_TYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
