/*
 * Setting switch codes: on is 1 and off is 2, not 0.
 */
package com.gallero.allchat.type;

public class SettingValue {
    public static final int SEETING_ON = 1;
    public static final int SETTING_OFF = 2;
    private SettingValue(){}
}
