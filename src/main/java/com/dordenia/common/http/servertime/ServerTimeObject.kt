package com.dordenia.common.http.servertime

import com.google.gson.annotations.SerializedName

/**
 * 服务器时间接口返回的数据：{"timestamp": 1700000000}
 */
class ServerTimeObject {
    /**
     * 服务器时间，单位秒；0表示没有取到
     */
    @SerializedName("timestamp")
    var timestamp: Long = 0

    /**
     * 服务器时间，单位毫秒
     */
    val timeMillis: Long
        get() = timestamp * 1000
}
