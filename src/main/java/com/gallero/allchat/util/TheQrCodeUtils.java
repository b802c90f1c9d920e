/*
 * Builds and reads the app's QR text. getQrType and getQrValue share part, which first checks the
 * whole text and yields 0 when it does not match.
 */
package com.gallero.allchat.util;

/**
 * The app's QR code text: "allchat:<type>:<id>", type 1 a user, 2 a group.
 */
public class TheQrCodeUtils {
    private static final String PREFIX = "allchat:";

    public static String createQrStr(int type, int id) {
        return PREFIX + type + ":" + id;
    }

    public static boolean isQrCodeValid(String content) {
        // At most 9 digits per field keeps parseInt within int range. A negative id from
        // createQrStr, such as "allchat:1:-5", does not match.
        return content != null && content.matches(PREFIX + "\\d{1,9}:\\d{1,9}");
    }

    public static int getQrType(String content) {
        return part(content, 1);
    }

    public static int getQrValue(String content) {
        return part(content, 2);
    }

    private static int part(String content, int index) {
        return isQrCodeValid(content) ? Integer.parseInt(content.split(":")[index]) : 0;
    }
}
