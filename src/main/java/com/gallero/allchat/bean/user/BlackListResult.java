/*
 * Extends DefaultResult with a list of BlackListUser entries, stored under the field name data
 * rather than result.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class BlackListResult extends DefaultResult{

    private List<BlackListUser> data;

    public List<BlackListUser> getData() {
        return data;
    }

    public void setData(List<BlackListUser> data) {
        this.data = data;
    }
}
