/*
 * Int codes for how login was reached: 1 normal, 2 after token expiry.
 */
package com.gallero.allchat.type;

public class LoginType {
    public static int LOGIN_TYPE_NORMAL = 1;
    public static int LOGIN_TYPE_TOKEN_EXPIRE = 2;
    private LoginType(){}
}
