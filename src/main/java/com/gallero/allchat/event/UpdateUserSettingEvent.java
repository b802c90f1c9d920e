/*
 * Wraps a UserSetting reference. The getter hands back that same stored object, so changes through
 * it are seen by every holder.
 */
package com.gallero.allchat.event;

import com.gallero.allchat.bean.setting.UserSetting;

public class UpdateUserSettingEvent {
    private UserSetting userSetting;

    public UpdateUserSettingEvent(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }
}
