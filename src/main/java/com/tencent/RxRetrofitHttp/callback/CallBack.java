/*
 * Hooks that the request classes post to the main thread: onStart first, then either onSuccess
 * followed by onCompleted, or onError alone.
 */
package com.tencent.RxRetrofitHttp.callback;

import com.tencent.RxRetrofitHttp.exception.ApiException;

/**
 * 请求回调，全部在主线程执行。
 * 成功：onStart -> onSuccess -> onCompleted；失败：onStart -> onError
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
