package com.dordenia.common.log.service

/** Answer of a log upload: where the server keeps it (o()). */
class WKAutoLogUploadStatus(var url: String? = null) {
    fun o(): String? = url
}
