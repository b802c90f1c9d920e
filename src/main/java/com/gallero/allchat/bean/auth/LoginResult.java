/*
 * Login answer: DefaultResult's code and msg plus the user bean.
 */
package com.gallero.allchat.bean.auth;

import com.gallero.allchat.api.DefaultResult;

public class LoginResult extends DefaultResult {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}
