/*
 * Transfer settings: cost as text and two double limits, maxLimit and redLimit, each 0.0 when
 * unset.
 */
package com.gallero.allchat.bean.change;

public class TransferSetting {
    private String cost;
    private double maxLimit;
    private double redLimit;

    public String getCost() {
        return cost;
    }

    public double getMaxLimit() {
        return maxLimit;
    }

    public double getRedLimit() {
        return redLimit;
    }
}
