package com.gallero.allchat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextInputUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** A whole text that is one web link (http://, https:// or www.). */
    public static boolean isUrl(String text) {
        return text != null && text.trim().matches("(?i)(https?://|www\\.)\\S+");
    }

    /** A letter, then 5 to 19 letters, digits, "_" or "-". */
    public static boolean isChatNumber(String number) {
        return number.matches("[a-zA-Z][a-zA-Z0-9_-]{5,19}");
    }

    /** 18-character resident ID: digits, a real birth date and the check character. */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        format.parse(id.substring(6, 14));
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
