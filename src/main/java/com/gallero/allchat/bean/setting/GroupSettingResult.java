/*
 * Extends DefaultResult with one GroupSetting payload, which is held in a field named data.
 */
package com.gallero.allchat.bean.setting;

import com.gallero.allchat.api.DefaultResult;

public class GroupSettingResult extends DefaultResult {
    private GroupSetting data;

    public GroupSetting getData() {
        return data;
    }

    public void setData(GroupSetting data) {
        this.data = data;
    }
}
