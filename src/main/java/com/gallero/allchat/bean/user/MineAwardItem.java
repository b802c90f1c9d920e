/*
 * One score-change record: id, explanation text, type integer, changeScore and creation time
 * string, all exposed only through getters.
 */
package com.gallero.allchat.bean.user;

public class MineAwardItem {
    private int id;
    private String explain;
    private int type;
    private int changeScore;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getExplain() {
        return explain;
    }

    public int getType() {
        return type;
    }

    public int getChangeScore() {
        return changeScore;
    }

    public String getCreateTime() {
        return createTime;
    }
}
