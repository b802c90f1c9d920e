/*
 * Wraps a GroupSetting reference. The getter returns that same stored object, so changes made
 * through it reach every holder.
 */
package com.gallero.allchat.event;

import com.gallero.allchat.bean.setting.GroupSetting;

public class UpdateGroupSettingEvent {
    private GroupSetting groupSetting;

    public UpdateGroupSettingEvent(GroupSetting groupSetting) {
        this.groupSetting = groupSetting;
    }

    public GroupSetting getGroupSetting() {
        return groupSetting;
    }

    public void setGroupSetting(GroupSetting groupSetting) {
        this.groupSetting = groupSetting;
    }
}
