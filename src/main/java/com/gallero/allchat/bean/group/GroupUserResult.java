/*
 * Response wrapper holding a single GroupUser in result, alongside DefaultResult's fields; null
 * until set.
 */
package com.gallero.allchat.bean.group;

import com.gallero.allchat.api.DefaultResult;

public class GroupUserResult extends DefaultResult {

    private GroupUser result;

    public GroupUser getResult() {
        return result;
    }

    public void setResult(GroupUser result) {
        this.result = result;
    }
}
