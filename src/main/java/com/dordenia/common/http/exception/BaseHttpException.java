/*
 * Stores the HTTP pair in the IOException message plus the code field, and the business pair in
 * errorCode and errorMessage, so getMessage() and getResponseMessage() always return the same
 * text, and getCode() and getResponseCode() the same number. Subclasses only choose the values
 * they pass to a constructor. toString prints both pairs under the runtime class name.
 */
package com.dordenia.common.http.exception;

import java.io.IOException;

/**
 * 网络请求异常的基类
 *
 * Holds two code/message pairs: the first one ({@link #getCode()}, {@link #getMessage()}) is the
 * HTTP status for a standard HTTP failure, or the business code for an error raised by the library
 * itself; the second one ({@link #getErrorCode()}, {@link #getErrorMessage()}) is the business
 * "code"/"msg" the server sent. With the two-argument constructor both pairs are the same.
 *
 * Written in Java so that Kotlin callers can read the codes both as properties
 * ({@code e.errorCode}) and through the getters ({@code e.getErrorCode()}).
 * It is an IOException, so it can leave converters and interceptors like any network failure.
 */
public class BaseHttpException extends IOException {

    private final int code;
    private final int errorCode;
    private final String errorMessage;

    public BaseHttpException(int code, String message) {
        // Copies the pair into both slots, so new BaseHttpException(404, "Not Found") also reports
        // errorCode 404 and errorMessage "Not Found".
        this(code, message, code, message);
    }

    /**
     * @param responseCode    HTTP状态码
     * @param responseMessage HTTP状态文本
     * @param errorCode       业务错误码
     * @param errorMessage    业务错误文本
     */
    public BaseHttpException(int responseCode, String responseMessage, int errorCode, String errorMessage) {
        // The superclass keeps the response text, which is why no message field is declared here.
        super(responseMessage);
        this.code = responseCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public int getResponseCode() {
        return code;
    }

    public String getResponseMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // getSimpleName reads the runtime class, so a TimeNotMatchException prints as
        // "TimeNotMatchException{code=1000, message=time not match, errorCode=1000,
        // errorMessage=time not match}".
        return getClass().getSimpleName() + "{code=" + code + ", message=" + getMessage()
                + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
