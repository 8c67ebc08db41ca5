package com.selbera.recording.module.remoted.objects

/**
 * A speech/OCR access token from /api/v2/aliyun/token or /api/v2/baidu/token. accessToken is the
 * form ScannerVerifyManager.verifyAndDecode takes; expiresIn is in seconds.
 */
class SwrdAccessToken(var accessToken: String? = null, var expiresIn: Long = 0L)
