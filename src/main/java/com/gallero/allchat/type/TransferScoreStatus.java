/*
 * Transfer score status codes 0 to 3, meaning deleted, normal, received and refunded; the values
 * match TransferStatus.
 */
package com.gallero.allchat.type;

public class TransferScoreStatus {
    public static final int STATUS_DELETE = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECEIVE = 2;
    public static final int STATUS_REFUND = 3;
    private TransferScoreStatus(){}
}
