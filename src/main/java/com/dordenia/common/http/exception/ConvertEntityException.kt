package com.dordenia.common.http.exception

import app.http2.ApiConfig

/**
 * 响应数据无法转换为目标实体时抛出
 */
class ConvertEntityException(message: String?) : BaseHttpException(ApiConfig.CODE_ERROR, message)
