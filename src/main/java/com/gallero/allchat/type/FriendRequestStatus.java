/*
 * Int status codes for a friend request: 1 unhandled, 2 agreed, 3 refused.
 */
package com.gallero.allchat.type;

public class FriendRequestStatus {
    public static final int STATUS_UNHANDLE = 1;
    public static final int STATUS_AGREE = 2;
    public static final int STATUS_REFUSE = 3;
    private FriendRequestStatus(){}
}
