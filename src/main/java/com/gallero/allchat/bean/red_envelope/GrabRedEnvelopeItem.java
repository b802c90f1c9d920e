/*
 * Serializable read-only record of one grab: nickname, avatar, amount, creation time text and an
 * integer lucky value. GrabRedEnvelopeRecord extends it without adding fields.
 */
package com.gallero.allchat.bean.red_envelope;

import java.io.Serializable;

public class GrabRedEnvelopeItem implements Serializable {
    private String nickname;
    private String avatar;
    private double amount;
    private String createTime;
    private int lucky;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLucky() {
        return lucky;
    }
}
