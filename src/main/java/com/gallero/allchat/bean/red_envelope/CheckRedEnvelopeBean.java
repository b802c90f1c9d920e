/*
 * Plain holder for a check result: two flags stored as strings, whether already grabbed and
 * whether one exists, plus an integer type.
 */
package com.gallero.allchat.bean.red_envelope;

public class CheckRedEnvelopeBean {
    private String isRob;  //是否抢过
    private String isRed;  //是否有红包
    private int type;   //红包的类型
    public String getIsRob() {
        return isRob;
    }

    public void setIsRob(String isRob) {
        this.isRob = isRob;
    }

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
