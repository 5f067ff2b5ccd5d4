/*
 * Receives upload byte counts from ProgressRequestBody: bytes written so far, the total length,
 * and whether the total has been reached.
 */
package com.tencent.RxRetrofitHttp.body;

/**
 * 上传进度回调，在网络线程执行
 */
public interface ProgressResponseCallBack {

    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
