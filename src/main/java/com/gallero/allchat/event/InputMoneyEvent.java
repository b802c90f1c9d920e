/*
 * Immutable event carrying one double amount, set in the constructor.
 */
package com.gallero.allchat.event;

public class InputMoneyEvent {
    private double amount;

    public InputMoneyEvent(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
