package com.dordenia.common.http.exception

/**
 * 网络异常的来源类型，由HttpObserver在分发错误时给出
 */
enum class HttpExceptionType {
    /**
     * 库内部抛出的BaseHttpException：业务错误码、数据转换失败等
     */
    EX_INTERNAL_TYPE,

    /**
     * 标准HTTP错误：响应状态码不是2xx
     */
    EX_STD_HTTP_TYPE,

    /**
     * 其他异常：网络中断、超时、解析异常等
     */
    EX_UNKNOWN_TYPE
}
