package com.tencent.RxRetrofitHttp.callback;

/**
 * 只需要实现 onError 和 onSuccess 的回调
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    /**
     * onStart and onCompleted are no-ops, so subclasses only implement onSuccess and onError.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
