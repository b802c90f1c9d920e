/*
 * Int modes 1 and 2 separate new-friend requests from group-join requests.
 */
package com.gallero.allchat.type;

public class RongRequestMode {
    public static final int MODE_NEW_FRIEND = 1;
    public static final int MODE_JOIN_GROUP = 2;
    private RongRequestMode(){}
}
