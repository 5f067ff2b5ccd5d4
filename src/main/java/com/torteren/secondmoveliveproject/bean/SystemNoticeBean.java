/*
 * Read-only holder for home-page notices, nested as data, then list, then entries that map only a
 * title; each level is null when absent.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 首页公告（app/message/list）：{code, msg, data:{list:[{title}]}}
 */
public class SystemNoticeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
