/*
 * Read-only pair of values: a double amount and a cost kept as text.
 */
package com.gallero.allchat.bean.change;

public class OutputMoneySetting {
    private double amount;
    private String cost;

    public double getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }
}
