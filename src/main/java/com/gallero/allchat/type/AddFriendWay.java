/*
 * Enumerates friend-adding sources, each mapped to a fixed int code from 1 to 4 that getValue
 * returns.
 */
package com.gallero.allchat.type;

public enum AddFriendWay {
    //    手机号 1 二维码 2 名片 3 群 4
    FROM_PHONE(1),
    FORM_RQ_CODE(2),
    FORM_CARD(3),
    FORM_GROUP(4);


    int value;

    AddFriendWay(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
