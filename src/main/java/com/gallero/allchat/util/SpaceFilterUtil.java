/*
 * Input filter that strips all whitespace, not only spaces, from typed or pasted text; returning
 * null accepts unchanged input.
 */
package com.gallero.allchat.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops spaces from the input. */
public class SpaceFilterUtil implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = text.replaceAll("\\s", "");
        return kept.equals(text) ? null : kept;
    }
}
