/*
 * Two integer values named alipay and wechat, both 0 when unset.
 */
package com.gallero.allchat.bean.change;

public class PaySettingBean {
    private int alipay;
    private int wechat;

    public int getAlipay() {
        return alipay;
    }

    public int getWechat() {
        return wechat;
    }
}
