/*
 * All four values are fixed by the constructor and exposed only through getters, so an instance
 * never changes after it is created. Null arguments are kept as null, and the Message is held by
 * reference rather than copied.
 */
package com.gallero.allchat.bean.rong_custom;

import io.rong.imlib.model.Message;

/**
 * 聊天记录搜索结果：消息、发送方名称与头像、搜索词
 */
public class ChatHistoryBean {
    private Message message;
    private String name;
    private String avatar;
    private String search;

    public ChatHistoryBean(Message message, String name, String avatar, String search) {
        this.message = message;
        this.name = name;
        this.avatar = avatar;
        this.search = search;
    }

    public Message getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSearch() {
        return search;
    }
}
