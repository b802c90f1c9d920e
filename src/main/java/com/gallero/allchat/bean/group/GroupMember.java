/*
 * Holds one group member's profile and role as plain fields with getters and setters, plus an
 * isChoose flag for selection. Nothing here validates or derives values; each setter stores its
 * argument as given.
 */
package com.gallero.allchat.bean.group;

import java.io.Serializable;

/**
 * Implements Serializable, so every field added here must also be serializable for instances to be
 * written out.
 */
public class GroupMember implements Serializable {

    private String groupNickname;
    private String chatNumber;
    private String nickname;
    private String personalSign;
    private String avatar;
    /**
     * Both ints default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int role;
    private int userId;

    /**
     * Starts false; only setChoose changes it, and no other member of this class reads it.
     */
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setChatNumber(String chatNumber) {
        this.chatNumber = chatNumber;
    }

    public String getChatNumber() {
        return chatNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
