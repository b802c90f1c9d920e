/*
 * Serializable entry for the friend list. The two constructors fill separate sets of fields. A
 * header built from type and firstLetter has no userId, nickname or avatar. A friend built from
 * nickname, avatar and userId has type 0 and a null firstLetter until setType and setFirstLetter
 * are called.
 */
package com.gallero.allchat.bean.user;

import java.io.Serializable;

/**
 * A friend, or (made with type 2 and a letter) a letter header row of the side-bar list.
 */
public class FriendsItem implements Serializable {
    private int userId;
    private String nickname;
    private String avatar;
    private String remark;
    /**
     * Only a getter exists, so neither constructor nor any setter here fills personalSign.
     */
    private String personalSign;
    /**
     * Zero for items from the friend constructor unless setType changes it; the header constructor
     * stores whatever type it is given.
     */
    private int type;
    private String firstLetter;
    /**
     * Selection flag, false on construction and changed only through setChoose.
     */
    private boolean choose;

    public FriendsItem(int type, String firstLetter) {
        this.type = type;
        this.firstLetter = firstLetter;
    }

    public FriendsItem(String nickname, String avatar, int userId) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
