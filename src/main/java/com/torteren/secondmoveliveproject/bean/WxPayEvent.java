/*
 * Immutable event whose one flag, fixed in the constructor, carries the payment outcome.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 微信支付结果（EventBus 事件）：result 为 true 表示支付成功
 */
public class WxPayEvent {
    private boolean result;

    public WxPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
