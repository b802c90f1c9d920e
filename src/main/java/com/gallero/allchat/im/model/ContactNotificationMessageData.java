/*
 * Mutable holder with a single sourceUserNickname field, read and written through its getter and
 * setter.
 */
package com.gallero.allchat.im.model;

/**
 * 联系人通知消息 extra 字段的 JSON 内容
 */
public class ContactNotificationMessageData {
    private String sourceUserNickname;

    public String getSourceUserNickname() {
        return sourceUserNickname;
    }

    public void setSourceUserNickname(String sourceUserNickname) {
        this.sourceUserNickname = sourceUserNickname;
    }
}
