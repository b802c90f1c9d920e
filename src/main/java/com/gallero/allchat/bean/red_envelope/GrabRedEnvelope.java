/*
 * Serializable read-only detail of a red envelope: a nickname, the total amount, a number, the
 * grabbed amount as text, the grabbed sum as a double, and the list of individual grabs. Unset
 * fields stay 0 or null.
 */
package com.gallero.allchat.bean.red_envelope;

import java.io.Serializable;
import java.util.List;

public class GrabRedEnvelope implements Serializable {
    private String nickname;
    private double amount;
    private int number;
    private String robAmount;
    private double robSumAmount;
    private List<GrabRedEnvelopeItem> list;

    public String getNickname() {
        return nickname;
    }

    public double getAmount() {
        return amount;
    }

    public int getNumber() {
        return number;
    }

    public String getRobAmount() {
        return robAmount;
    }

    public double getRobSumAmount() {
        return robSumAmount;
    }

    public List<GrabRedEnvelopeItem> getList() {
        return list;
    }
}
