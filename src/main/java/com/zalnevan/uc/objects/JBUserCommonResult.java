/*
 * Gson reads status and nickname from JSON. isSuccess compares status with 1, so a missing status,
 * left at 0, counts as a failure.
 */
package com.zalnevan.uc.objects;

import com.google.gson.annotations.SerializedName;

/** The user center's plain answer: status 1 is success; nickname where a bind sends one. */
public class JBUserCommonResult {
    @SerializedName("status")
    private int status;

    @SerializedName("nickname")
    private String nickname;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getNickname() { return nickname; }
    public boolean isSuccess() { return status == 1; }
}
