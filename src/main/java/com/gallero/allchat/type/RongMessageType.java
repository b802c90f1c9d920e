/*
 * Message type name strings. The text, image, file and GIF names carry an "RC:" prefix while the
 * card, red and transfer names do not, so compare against these exactly.
 */
package com.gallero.allchat.type;

public class RongMessageType {
    //文本消息
    public static final String TYPE_TXT = "RC:TxtMsg";
    //图片消息
    public static final String TYPE_IMG = "RC:ImgMsg";
    //文件消息
    public static final String TYPE_FILE = "RC:FileMsg";
    //名片消息
    public static final String TYPE_CARD = "CardMsg";
    //红包消息
    public static final String TYPE_RED = "RedMsg";
    //转账
    public static final String TYPE_TRANSFER = "TransferMsg";
    public static final String TYPE_GIF = "RC:GIFMsg";

    private RongMessageType() {
    }
}
