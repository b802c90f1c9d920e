/*
 * Int codes 1 to 4 for picture kinds: user header, group header, feedback and certification
 * images.
 */
package com.gallero.allchat.type;

public class PictureType {
    public static final int TYPE_USER_HEADER = 1;
    public static final int TYPE_GROUP_HEADER = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_CERT = 4;
    private PictureType(){}
}
