package com.dordenia.common.http.exception

import app.http2.ApiConfig

/**
 * 包装非BaseHttpException、非HTTP错误的其他异常，只保留原始异常的文本
 */
class UnknownException(message: String?) : BaseHttpException(ApiConfig.CODE_UNKNOWN, message)
