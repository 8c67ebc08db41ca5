package com.dordenia.common.http.exception

/**
 * 服务器返回业务码1000时抛出：请求签名的时间戳与服务器时间不符
 */
class TimeNotMatchException : BaseHttpException(1000, "time not match")
