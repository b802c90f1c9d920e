/*
 * Read-only record of a customer service account: numeric id, user name and avatar text.
 */
package com.gallero.allchat.bean.other;

public class CustomerService {
    private int id;
    private String userName;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
