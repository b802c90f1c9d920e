/*
 * Extends DefaultResult with one UserInfoBean payload, which is held in a field named result.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

public class UserInfoResult extends DefaultResult {

    private UserInfoBean result;

    public UserInfoBean getResult() {
        return result;
    }

    public void setResult(UserInfoBean result) {
        this.result = result;
    }

}
