/*
 * Response wrapper carrying a list of GroupMember entries in result, alongside DefaultResult's
 * fields; result stays null until set.
 */
package com.gallero.allchat.bean.group;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class GroupMembersResult extends DefaultResult {

    private List<GroupMember> result;

    public void setResult(List<GroupMember> result) {
        this.result = result;
    }

    public List<GroupMember> getResult() {
        return result;
    }
}
