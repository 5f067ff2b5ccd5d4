/*
 * Holds the home banner list; data has no default, so it is null when absent, and each item
 * carries only an image string.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 首页 banner（app/banner/getBanner）：{code, msg, data:[{image}]}
 */
public class HomeBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
