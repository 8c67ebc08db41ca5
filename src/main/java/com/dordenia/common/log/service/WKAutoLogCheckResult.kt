package com.dordenia.common.log.service

import com.google.gson.annotations.SerializedName

/**
 * Answer of the log check (WKLoggerAutoUploadMgr): whether the server asks for this device's log
 * (needUpload), and the request (data) whose id the upload names.
 */
class WKAutoLogCheckResult(
    @SerializedName("need_upload") var needUpload: Boolean = false,
    var data: WKAutoLogRequest? = null
)

/** The server's request for a log: its id. */
class WKAutoLogRequest(var id: Int? = null)
