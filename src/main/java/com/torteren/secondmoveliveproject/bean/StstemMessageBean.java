/*
 * Read-only holder for system messages: a list whose entries carry an image, creation time, title
 * and HTML body, all as strings, so createtime needs parsing before any date comparison.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 系统消息（appsystem/xiaoxi）：{code, msg, data:[{image, createtime, title, message(HTML)}]}
 */
public class StstemMessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String createtime;
        private String title;
        private String message;

        public String getImage() {
            return image;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
