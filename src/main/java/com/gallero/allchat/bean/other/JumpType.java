/*
 * Integer constants 1 through 9 naming kinds of jump; each value is distinct. The private
 * constructor blocks instantiation, so the class only holds these values.
 */
package com.gallero.allchat.bean.other;

public class JumpType {

    public static final int TYPE_CHANNEL_ONE = 1;
    public static final int TYPE_GAME = 2;
    public static final int TYPE_BUSINESS = 3;
    public static final int TYPE_TAO = 4;
    public static final int TYPE_CHANNEL_TWO = 5;
    public static final int TYPE_CHANNEL_THREE = 6;
    public static final int TYPE_VIP = 7;
    public static final int TYPE_ALL_CHAT_SHARE = 8;
    public static final int TYPE_SHARE = 9;

    private JumpType() {

    }
}
