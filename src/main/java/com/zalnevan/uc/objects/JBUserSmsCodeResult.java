/*
 * Gson maps the JSON key request_id to smsCodeId; a response without that key leaves it null.
 */
package com.zalnevan.uc.objects;

import com.google.gson.annotations.SerializedName;

/** Answer of /api/v2/sms/code: the id of the code sent, which the login or bind call sends back. */
public class JBUserSmsCodeResult {
    @SerializedName("request_id")
    private String smsCodeId;

    public String getSmsCodeId() { return smsCodeId; }
}
