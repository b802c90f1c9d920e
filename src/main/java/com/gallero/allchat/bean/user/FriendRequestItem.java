/*
 * One friend request: its id, the requesting userId, nickname, avatar, message text and a status
 * integer. Only status has a setter, so it is the one field here that can change after the object
 * is filled.
 */
package com.gallero.allchat.bean.user;

public class FriendRequestItem {
    private int id;
    private int userId;
    private String nickname;
    private String avatar;
    private String message;
    private int status;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
