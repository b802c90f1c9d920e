/*
 * Same 1 to 3 status codes as FriendRequestStatus, kept separately for group requests.
 */
package com.gallero.allchat.type;

public class GroupRequestStatus {
    public static final int STATUS_UNHANDLE = 1;
    public static final int STATUS_AGREE = 2;
    public static final int STATUS_REFUSE = 3;
    private GroupRequestStatus(){}
}
