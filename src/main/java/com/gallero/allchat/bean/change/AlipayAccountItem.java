/*
 * Serializable read-only record of an Alipay account with a numeric id, a name and a uin string.
 * Unset fields stay null or 0.
 */
package com.gallero.allchat.bean.change;

import java.io.Serializable;

public class AlipayAccountItem implements Serializable {
    private int id;
    private String name;
    private String uin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUin() {
        return uin;
    }
}
