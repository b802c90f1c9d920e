/*
 * Mutable holder for a card message's id, chat number, user id, nickname and avatar, plus a flag
 * for whether it is from me. The constructor sets all six fields at once. Each field has a plain
 * getter and setter, so any code holding the instance can change it after creation.
 */
package com.gallero.allchat.event;

public class ClickCardMessageEvent {
    private String id;
    private String chatNumber;
    private String userId;
    private String nickname;
    private String avatar;
    /**
     * This boolean's accessors are isFromMe and setFromMe, following the bean naming used for a
     * field called isFromMe.
     */
    private boolean isFromMe;

    public ClickCardMessageEvent(String id, String chatNumber, String userId, String nickname, String avatar, boolean isFromMe) {
        this.id = id;
        this.chatNumber = chatNumber;
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.isFromMe = isFromMe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatNumber() {
        return chatNumber;
    }

    public void setChatNumber(String chatNumber) {
        this.chatNumber = chatNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isFromMe() {
        return isFromMe;
    }

    /**
     * Assigns the isFromMe field directly; the parameter is named fromMe, so no this qualifier is
     * needed.
     */
    public void setFromMe(boolean fromMe) {
        isFromMe = fromMe;
    }
}
