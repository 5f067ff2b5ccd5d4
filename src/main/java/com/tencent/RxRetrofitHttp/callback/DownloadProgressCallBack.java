/*
 * Download variant of CallBack: DownloadRequest reports progress through update and the saved
 * file's absolute path through onComplete. DownloadRequest never calls onSuccess, so it is left
 * empty here.
 */
package com.tencent.RxRetrofitHttp.callback;

/**
 * 下载回调：update 回调进度，onComplete 返回保存的文件路径
 */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onCompleted() {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
