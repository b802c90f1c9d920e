/*
 * Read-only record of one bill entry: integer type and source values, a double amount, three text
 * fields and a creation time string. Unset fields stay 0 or null.
 */
package com.gallero.allchat.bean.bill;

public class BillItem {
    private int type;
    private int source;
    private double amount;
    private String explain;
    private String content;
    private String avatar;
    private String createTime;

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public double getAmount() {
        return amount;
    }

    public String getExplain() {
        return explain;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
