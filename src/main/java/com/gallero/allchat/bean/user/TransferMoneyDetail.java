/*
 * Read-only record of one money transfer: id, userId, amount as a double, a status integer, and
 * creation and update time strings.
 */
package com.gallero.allchat.bean.user;

public class TransferMoneyDetail {
    private int id;
    private int userId;
    private double amount;
    private int status;
    private String createTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
