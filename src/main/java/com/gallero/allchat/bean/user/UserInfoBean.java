package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.auth.UserBean;

/**
 * The account's UserBean plus whether a pay password is set (payStatus 1).
 */
public class UserInfoBean extends UserBean {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
