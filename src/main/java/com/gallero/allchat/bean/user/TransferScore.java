/*
 * Read-only record of one score transfer: its id, the userId and fromId users, the score amount, a
 * status integer, and creation and update time strings.
 */
package com.gallero.allchat.bean.user;

public class TransferScore {
    private int id;
    private int userId;
    private int fromId;
    private int score;
    private int status;
    private String createTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getFromId() {
        return fromId;
    }

    public int getScore() {
        return score;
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
