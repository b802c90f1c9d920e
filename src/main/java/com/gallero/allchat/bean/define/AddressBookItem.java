/*
 * Describes one row of an address book list: a Type tag, an optional friend or function entry, a
 * first letter and a message count. Each constructor sets the type and first letter plus at most
 * one of friendsItem or functionItem, leaving the other null. msgNumber stays 0 until setMsgNumber
 * is called, and every field can be replaced afterwards through its setter.
 */
package com.gallero.allchat.bean.define;

import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.FunctionItem;

public class AddressBookItem {

    public enum Type{
        /**
         * Declaration order differs from value order, and NEW_GROUP_MEMBER and INDEX both carry 5,
         * so getValue alone does not tell those two apart; compare the constants themselves.
         */
        NEW_FRIEND(0), NEW_GROUP_MEMBER(5), INVITE_FRIEND(1), GROUP(2), MINE(3), FRIEND(4),INDEX(5);

        int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Type type;

    private FriendsItem friendsItem = null;

    private FunctionItem functionItem = null;

    private int msgNumber;

    private String firstLetter;

    public AddressBookItem(Type type, FriendsItem friendsItem, String firstLetter) {
        this.type = type;
        this.friendsItem = friendsItem;
        this.firstLetter = firstLetter;
    }

    public AddressBookItem(Type type, FunctionItem functionItem, String firstLetter) {
        this.type = type;
        this.functionItem = functionItem;
        this.firstLetter = firstLetter;
    }

    /**
     * Leaves both friendsItem and functionItem null, for rows that carry only a type and a letter.
     */
    public AddressBookItem(Type type, String firstLetter) {
        this.type = type;
        this.firstLetter = firstLetter;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public FriendsItem getFriendsItem() {
        return friendsItem;
    }

    public void setFriendsItem(FriendsItem friendsItem) {
        this.friendsItem = friendsItem;
    }

    public FunctionItem getFunctionItem() {
        return functionItem;
    }

    public void setFunctionItem(FunctionItem functionItem) {
        this.functionItem = functionItem;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
