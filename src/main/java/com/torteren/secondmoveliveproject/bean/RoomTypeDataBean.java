/*
 * Read-only holder for room categories, nested as data, then list, then id and name pairs; every
 * level is null when absent, so callers null-check getData() and getList() in turn.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 房间分类（app/home/getRoomAllCat）：{code, msg, data:{list:[{id, name}]}}
 */
public class RoomTypeDataBean {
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
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
