package com.torteren.secondmoveliveproject.bean;

/**
 * 支付宝充值下单（api/alipay/diamondRecharge）：{code, msg}，msg 就是交给支付宝 SDK 的订单串
 */
public class AlipayDataBean {
    /**
     * Only msg is mapped. The response code cannot be read through this bean.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
