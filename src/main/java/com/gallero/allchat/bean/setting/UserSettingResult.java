/*
 * Extends DefaultResult with a single UserSetting payload, which is held in a field named result.
 */
package com.gallero.allchat.bean.setting;

import com.gallero.allchat.api.DefaultResult;

public class UserSettingResult extends DefaultResult {
    private UserSetting result;

    public UserSetting getResult() {
        return result;
    }

    public void setResult(UserSetting result) {
        this.result = result;
    }
}
