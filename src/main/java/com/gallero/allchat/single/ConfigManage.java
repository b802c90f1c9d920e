/*
 * Eagerly created singleton that holds one boolean flag, false until setUserActionGotoOtherApp
 * changes it; every caller reaches the same flag through getInstance.
 */
package com.gallero.allchat.single;

public class ConfigManage {
    private static final ConfigManage instance = new ConfigManage();
    private boolean isUserActionGotoOtherApp = false;

    private ConfigManage() {
    }

    public static ConfigManage getInstance() {
        return instance;
    }

    public boolean isUserActionGotoOtherApp() {
        return isUserActionGotoOtherApp;
    }

    public void setUserActionGotoOtherApp(boolean userActionGotoOtherApp) {
        isUserActionGotoOtherApp = userActionGotoOtherApp;
    }
}
