/*
 * Int codes 1 to 3 for bill types; the private constructor blocks instantiation.
 */
package com.gallero.allchat.type;

public class BillType {
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_REFUND = 3;

    private BillType() {
    }
}
