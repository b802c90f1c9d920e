/*
 * Extends DefaultResult with a list of FriendRequestItem entries held in result. The list stays
 * null until it is set.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class FriendRequestResult extends DefaultResult {
    private List<FriendRequestItem> result;

    public List<FriendRequestItem> getResult() {
        return result;
    }

    public void setResult(List<FriendRequestItem> result) {
        this.result = result;
    }
}
