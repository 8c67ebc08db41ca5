package com.zalnevan.statistic.http.objects

import com.google.gson.annotations.SerializedName

/**
 * 统计设备注册接口返回的数据：{"device_id": "..."}
 */
class RegisterDeviceResult {
    @SerializedName("device_id")
    private var deviceId: String? = null

    fun getDeviceId(): String? = deviceId
}
