/*
 * DefaultResult answer that carries a list of group items; the list is null when absent.
 */
package com.gallero.allchat.bean.group;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class GroupResult extends DefaultResult {
    private List<GroupItem> list;

    public List<GroupItem> getList() {
        return list;
    }
}
