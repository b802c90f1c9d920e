/*
 * Serializable read-only record of a bank card: id, name, card number and bank name, plus a title
 * flag read through isTitle. Unset fields stay null, 0 or false.
 */
package com.gallero.allchat.bean.change;

import java.io.Serializable;

public class BankCardItem implements Serializable {
    private int id;
    private String name;
    private String cardNo;
    private String bankName;
    private boolean title;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isTitle() {
        return title;
    }
}
