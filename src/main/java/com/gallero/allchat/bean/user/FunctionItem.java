/*
 * Describes one function entry for an address-book-style screen. It pairs an AddressBookItem.Type
 * with a title, a message count and an int drawable resource id.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.define.AddressBookItem;

/**
 * A plain mutable holder with no checks: messageNum can hold any int, including 0 or a negative
 * value, and type or title may be null.
 */
public class FunctionItem {

    private AddressBookItem.Type type;
    private String title;
    private int messageNum;
    /**
     * The drawable resource is stored as a bare int, so a wrong id only surfaces when a view tries
     * to load it.
     */
    private int drawableRes;

    public FunctionItem(AddressBookItem.Type type, String title, int messageNum, int drawableRes) {
        this.type = type;
        this.title = title;
        this.messageNum = messageNum;
        this.drawableRes = drawableRes;
    }

    public AddressBookItem.Type getType() {
        return type;
    }

    public void setType(AddressBookItem.Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
