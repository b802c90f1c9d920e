/*
 * Two pairs of "1"/"0" string flags; because the pairs share values, compare a field only against
 * its own pair.
 */
package com.gallero.allchat.type;

public class CheckRedType {
    public static final String IS_HAS_RED = "1";
    public static final String IS_ALL_GOTTEN = "0";
    public static final String MINE_ALREADY_GET = "1";
    public static final String MINE_UN_GET = "0";
    private CheckRedType(){}
}
