/*
 * Holds recharge options: a list of amounts with names, a rate, and a balance. Neither data nor
 * list has a default, so both may be null, and all fields are read-only.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 充值金额列表（app/chongzhi/getRechargeAmountList）：
 * {code, msg, data:{list:[{money, name}], rechargeRatio(1 元兑换的钻石数), yue(钻石余额)}}
 */
public class JewelListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * The diamond count for an amount is money times this rate, e.g. money 6 with a rate of 10
         * gives 60.0.
         */
        private double rechargeRatio;
        /**
         * A String, unlike the double amounts, so it is shown as received.
         */
        private String yue;

        public List<ListBean> getList() {
            return list;
        }

        public double getRechargeRatio() {
            return rechargeRatio;
        }

        public String getYue() {
            return yue;
        }

        public static class ListBean {
            /**
             * A double, so String.valueOf(6.0) prints "6.0"; formatting is needed to show "6".
             */
            private double money;
            private String name;

            public double getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }
        }
    }
}
