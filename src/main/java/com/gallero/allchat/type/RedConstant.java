/*
 * Red type codes fortune 1 and common 2, and red source codes friend 1 and group 2; the two sets
 * share values.
 */
package com.gallero.allchat.type;

public class RedConstant {
    public static final int RED_TYPE_COMMON = 2;
    public static final int RED_TYPE_FORTUNE = 1;

    public static final int RED_SOURCE_FROM_FRIEND = 1;
    public static final int RED_SOURCE_FROM_GROUP = 2;


    private RedConstant(){}
}
