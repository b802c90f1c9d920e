/*
 * Transfer status codes: 0 deleted, 1 normal, 2 received and 3 refunded, the same values as
 * TransferScoreStatus.
 */
package com.gallero.allchat.type;

public class TransferStatus {
    public static final int STATUS_DELETE = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECEIVE = 2;
    public static final int STATUS_REFUND = 3;
    private TransferStatus(){}
}
