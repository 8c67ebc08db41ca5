/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): the last answer read from its server. */
package com.ipaynow.plugin.base.io;

public class IoUtils {
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
