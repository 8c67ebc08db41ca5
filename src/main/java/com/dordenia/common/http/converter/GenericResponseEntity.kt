/*
 * Gson target for the server's replies; the class keeps its implicit no-arg constructor, so field
 * defaults hold when a key is missing.
 */
package com.dordenia.common.http.converter

import app.http2.ApiConfig
import com.google.gson.annotations.SerializedName

/**
 * 服务器通用响应结构：{"code": 0, "msg": "...", "data": {...}}
 *
 * code 0 means success and data holds the result. A body without "code" keeps CODE_UNKNOWN, so
 * it is not taken for a success.
 */
class GenericResponseEntity<T> {
    @SerializedName("code")
    var code: Int = ApiConfig.CODE_UNKNOWN

    @SerializedName("msg")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null
}
