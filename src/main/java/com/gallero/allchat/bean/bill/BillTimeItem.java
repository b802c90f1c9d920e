/*
 * Totals for one time label: income and expenditure as doubles, both 0.0 when unset.
 */
package com.gallero.allchat.bean.bill;

public class BillTimeItem {
    private String time;
    private double income;
    private double expenditure;

    public String getTime() {
        return time;
    }

    public double getIncome() {
        return income;
    }

    public double getExpenditure() {
        return expenditure;
    }
}
