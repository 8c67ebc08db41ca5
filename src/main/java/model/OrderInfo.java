/*
 * Plain order record made of public string fields, each paired with a final getter that returns
 * the field unchanged. Inside this class only result is ever assigned, through loadFrom, which
 * copies it from an IoUtils instance. The other fields are public, so callers set them directly,
 * and getters reflect those writes.
 */
package model;

import com.ipaynow.plugin.base.io.IoUtils;

public final class OrderInfo {
    public String token;

    public final String getToken() {
        return token;
    }

    public String payTime;

    public final String getPayTime() {
        return payTime;
    }

    public String orderId;

    public final String getOrderId() {
        return orderId;
    }

    public String serviceCode;

    public final String getServiceCode() {
        return serviceCode;
    }

    public String goodsName;

    public final String getGoodsName() {
        return goodsName;
    }

    public String payAmount;

    public final String getPayAmount() {
        return payAmount;
    }

    public String channel;

    public final String getChannel() {
        return channel;
    }

    public String status;

    public final String getStatus() {
        return status;
    }

    public String notifyUrl;

    public final String getNotifyUrl() {
        return notifyUrl;
    }

    public String transId;

    public final String getTransId() {
        return transId;
    }

    public String extra;

    public final String getExtra() {
        return extra;
    }

    public String phone;

    public final String getPhone() {
        return phone;
    }

    public String sign;

    public final String getSign() {
        return sign;
    }

    public String remark;

    public final String getRemark() {
        return remark;
    }

    public String result;

    public final String getResult() {
        return result;
    }

    /**
     * Overwrites only result and leaves every other field as it was; a null ioUtils throws
     * NullPointerException.
     */
    public final void loadFrom(IoUtils ioUtils) {
        result = ioUtils.getResult();
    }
}
