/*
 * Read-only record of one sent red envelope: an integer type, a double amount and creation time
 * text.
 */
package com.gallero.allchat.bean.red_envelope;

public class SendRedEnvelopeRecord {
    private int type;
    private double amount;
    private String createTime;

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
