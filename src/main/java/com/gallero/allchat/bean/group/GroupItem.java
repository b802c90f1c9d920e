/*
 * Serializable group record with a numeric id, name, avatar, notice text and an integer membership
 * value. Every field except id has a setter, so a held copy can be changed in place while its id
 * stays fixed. Unset strings stay null.
 */
package com.gallero.allchat.bean.group;

import java.io.Serializable;

public class GroupItem implements Serializable {
    private int id;
    private String name;
    private String avatar;
    private String notice;
    private int membership;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getMembership() {
        return membership;
    }

    public void setMembership(int membership) {
        this.membership = membership;
    }
}
