/*
 * Int codes 1 and 2 for the two order payment channels.
 */
package com.gallero.allchat.type;

public class OrderPayType {
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    private OrderPayType(){}
}
