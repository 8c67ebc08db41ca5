/*
 * Gson model of the device registration answer. If a field is missing from the JSON, its getter
 * returns null.
 */
package com.zalnevan.statistic.http.objects

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 统计设备注册接口返回的数据：{"device_id": "...", "extra": {...}}
 */
class RegisterDeviceResult {
    @SerializedName("device_id")
    private var deviceId: String? = null

    /** The remote config the server sends with the device id (RemoteConfig.applyExtra). */
    private var extra: JsonObject? = null

    fun getDeviceId(): String? = deviceId

    fun getExtra(): JsonObject? = extra
}
