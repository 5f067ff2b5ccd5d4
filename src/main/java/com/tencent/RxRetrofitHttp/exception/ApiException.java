/*
 * The single error type given to callbacks. Its code is either the HTTP status of a non-success
 * response or one of the constants below. handleException maps any other Throwable into it, with a
 * readable message and the original as the cause.
 */
package com.tencent.RxRetrofitHttp.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求异常，code 为 HTTP 状态码或下面的错误码
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;//未知错误
    public static final int NETWORK_ERROR = 1002;//网络错误
    public static final int TIMEOUT_ERROR = 1005;//连接超时

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 把任意异常转成可读的 ApiException
     */
    public static ApiException handleException(Throwable e) {
        // An already converted error passes through unchanged, so a second conversion keeps the
        // original code and message.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // The order of checks matters: SocketTimeoutException is an IOException, so it must be
        // tested before the general IOException branch or it would get NETWORK_ERROR.
        if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时，请稍后重试", TIMEOUT_ERROR, e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new ApiException("网络连接失败，请检查网络", NETWORK_ERROR, e);
        }
        // Any other IOException becomes NETWORK_ERROR with its message appended, for example a
        // dropped connection or a failed file write during a download.
        if (e instanceof IOException) {
            return new ApiException("网络异常：" + e.getMessage(), NETWORK_ERROR, e);
        }
        return new ApiException("未知错误：" + e.getMessage(), UNKNOWN, e);
    }
}
