/*
 * Extends DefaultResult with a list of FriendsItem entries, stored under the field name list
 * rather than result or data.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class FriendsResult extends DefaultResult {

    private List<FriendsItem> list;

    public List<FriendsItem> getList() {
        return list;
    }

    public void setList(List<FriendsItem> list) {
        this.list = list;
    }

}
