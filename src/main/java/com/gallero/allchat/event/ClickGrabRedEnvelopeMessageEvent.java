/*
 * Immutable event for a clicked red envelope message. It holds the message id, the userId and
 * nickname passed in, and whether the message is from the current user. All four values are fixed
 * in the constructor and read through getters.
 */
package com.gallero.allchat.event;

public class ClickGrabRedEnvelopeMessageEvent {
    private String id;
    private String userId;
    private String nickname;
    private boolean isFromMe;

    public ClickGrabRedEnvelopeMessageEvent(String id, String content, String userId, String nickname, boolean isFromMe) {
        this.id = id;
        this.userId = userId;
        this.nickname = nickname;
        this.isFromMe = isFromMe;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isFromMe() {
        return isFromMe;
    }
}
