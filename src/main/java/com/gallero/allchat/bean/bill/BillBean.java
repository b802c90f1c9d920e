/*
 * Wraps either a bill time header or a single bill entry so both can share one list. The
 * constructor used fixes type as TYPE_HEADER or TYPE_BILL and sets only the matching item, leaving
 * the other null.
 */
package com.gallero.allchat.bean.bill;

public class BillBean {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BILL = 2;

    private int type;

    private BillItem billItem;

    private BillTimeItem billTimeItem;

    public BillBean(BillTimeItem billTimeItem) {
        this.billTimeItem = billTimeItem;
        type = TYPE_HEADER;
    }

    public BillBean(BillItem billItem) {
        this.billItem = billItem;
        type = TYPE_BILL;
    }

    public int getType() {
        return type;
    }

    public BillItem getBillItem() {
        return billItem;
    }

    /**
     * Setters never change type, so storing the other kind of item does not switch how this entry
     * is classified.
     */
    public void setBillItem(BillItem billItem) {
        this.billItem = billItem;
    }

    public BillTimeItem getBillTimeItem() {
        return billTimeItem;
    }

    public void setBillTimeItem(BillTimeItem billTimeItem) {
        this.billTimeItem = billTimeItem;
    }
}
