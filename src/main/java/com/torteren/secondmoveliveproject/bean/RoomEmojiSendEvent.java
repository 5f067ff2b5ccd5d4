/*
 * Mutable carrier for one chosen emoji's file name, which only the setter fills, since no
 * constructor takes it.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 表情面板选中一个表情后发出的事件（EventBus）
 */
public class RoomEmojiSendEvent {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
