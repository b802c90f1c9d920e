/*
 * Input filter that removes characters in the range U+4E00–U+9FA5 from typed or pasted text.
 */
package com.gallero.allchat.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops Chinese characters from the input. */
public class ChineseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = text.replaceAll("[\\u4e00-\\u9fa5]", "");
        // Returning null tells the framework to accept the input unchanged; otherwise the stripped
        // text replaces it.
        return kept.equals(text) ? null : kept;
    }
}
