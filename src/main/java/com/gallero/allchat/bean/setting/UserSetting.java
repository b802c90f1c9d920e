/*
 * Serializable record of one user's settings: integer values for phone, qrcode, addAuth, card and
 * group, plus the record id, the owning userId and an update time string. The constructor fills
 * every field. Only the five integer settings have setters, so id, userId and updateTime keep
 * their constructed values.
 */
package com.gallero.allchat.bean.setting;

import java.io.Serializable;

public class UserSetting implements Serializable {
    private int phone;
    private int qrcode;
    private int addAuth;
    private String updateTime;
    private int id;
    private int userId;
    private int card;
    private int group;

    /**
     * Arguments come in field declaration order, and seven of the eight are ints, so two swapped
     * int arguments still compile.
     */
    public UserSetting(int phone, int qrcode, int addAuth, String updateTime, int id, int userId, int card, int group) {
        this.phone = phone;
        this.qrcode = qrcode;
        this.addAuth = addAuth;
        this.updateTime = updateTime;
        this.id = id;
        this.userId = userId;
        this.card = card;
        this.group = group;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getQrcode() {
        return qrcode;
    }

    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }

    public int getAddAuth() {
        return addAuth;
    }

    public void setAddAuth(int addAuth) {
        this.addAuth = addAuth;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
