package com.gallero.allchat.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class TextFormatUtils {
    /** The first hanzi of each pinyin initial in GB2312 level 1, in code order, and the initials. */
    private static final String BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** 13812345678 → 138****5678 */
    public static String formatPhone(String phone) {
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Card number with only the last four digits shown. */
    public static String formatBankStr(String cardNo) {
        if (cardNo.length() < 4) return cardNo;
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** Upper-case initial (pinyin initial for common hanzi), "#" for anything else. */
    public static String getFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) return "#";
        char c = Character.toUpperCase(text.charAt(0));
        if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        int code = gbCode(c);
        if (code < gbCode('啊') || code > gbCode('座')) return "#";
        int i = BOUNDS.length() - 1;
        while (code < gbCode(BOUNDS.charAt(i))) i--;
        return String.valueOf(LETTERS.charAt(i));
    }

    private static int gbCode(char c) {
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GBK"));
        return b.length < 2 ? 0 : (b[0] & 0xff) << 8 | (b[1] & 0xff);
    }
}
