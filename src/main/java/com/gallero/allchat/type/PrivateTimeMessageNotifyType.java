/*
 * Same TYPE_CLOSE codes and 10000, 20000 and 30000 durations as GroupTimeMessageNotifyType, kept
 * separately so either set can change alone.
 */
package com.gallero.allchat.type;

public class PrivateTimeMessageNotifyType {
    public static final int TYPE_CLOSE1 = 1;
    public static final long TYPE_CLOSE1_VALUE = (long) (10 * 1000);

    public static final int TYPE_CLOSE2 = 1;
    public static final long TYPE_CLOSE2_VALUE = (long) (20 * 1000);

    public static final int TYPE_CLOSE3 = 1;
    public static final long TYPE_CLOSE3_VALUE = (long) (30 * 1000);
    private PrivateTimeMessageNotifyType(){}
}
