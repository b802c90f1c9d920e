/*
 * Search response carrying one found user, typed as a nested subclass of the auth UserBean.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

public class SearchFriendResult extends DefaultResult {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean extends com.gallero.allchat.bean.auth.UserBean {
    }
}
