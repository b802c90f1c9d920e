/*
 * Int codes for the direction of a reward change: 1 add, 2 subtract.
 */
package com.gallero.allchat.type;

public class RewardType {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SUB = 2;
    private RewardType(){}
}
