package com.gallero.allchat.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money input well formed: no leading zeros, "0" before a leading point, two decimals.
 */
public class LimitInputHelper {
    /** The watcher edits the text it is told about, so the field itself is not kept. */
    public LimitInputHelper(EditText editText) {
    }

    public TextWatcher getMoneyBuyTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point == 0) {
                    s.insert(0, "0");
                } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
                    s.delete(0, 1);
                } else if (point > 0 && text.length() - point > 3) {
                    s.delete(point + 3, text.length());
                }
            }
        };
    }
}
