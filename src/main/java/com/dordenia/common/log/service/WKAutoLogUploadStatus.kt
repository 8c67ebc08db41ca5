package com.dordenia.common.log.service

/** Answer of a log upload: where the server keeps it. */
class WKAutoLogUploadStatus(var url: String? = null)
