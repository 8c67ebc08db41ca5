package com.dordenia.common.log.service

import com.google.gson.annotations.SerializedName

/**
 * Answer of the log check (WKLoggerAutoUploadMgr): whether the server asks for this device's log
 * (y()), and the request (o()) whose id the upload names.
 */
class WKAutoLogCheckResult(
    @SerializedName("need_upload") var needUpload: Boolean = false,
    var data: WKAutoLogRequest? = null
) {
    fun y(): Boolean = needUpload

    fun o(): WKAutoLogRequest? = data
}

/** The server's request for a log: its id (o()). */
class WKAutoLogRequest(var id: Int? = null) {
    fun o(): Int? = id
}
