/*
 * Builds the text shown for a chat-history search hit and colours each case-insensitive occurrence
 * of the keyword in the app's main blue. The first overload pulls the text out of a message and
 * hands it to the second, which does the matching.
 */
package com.gallero.allchat.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.gallero.allchat.R;

import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

/**
 * Chat-history search: the message text with every occurrence of the keyword coloured.
 */
public class CharacterParser {

    /** Text of a searched message (a text message's content, a file message's name). */
    public static CharSequence getColoredChattingRecord(String search, MessageContent content, Context context) {
        // Message types other than text and file give empty text, so they show nothing and nothing
        // is coloured.
        String text = "";
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof FileMessage) {
            text = ((FileMessage) content).getName();
        }
        return getColoredChattingRecord(search, text, context);
    }

    public static CharSequence getColoredChattingRecord(String search, String content, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        // An empty keyword or null content returns the text uncoloured; a null text becomes an
        // empty builder.
        if (TextUtils.isEmpty(search) || content == null) return builder;
        int color = ContextCompat.getColor(context, R.color.app_main_blue);
        int n = search.length();
        for (int i = 0; i + n <= content.length(); i++) {
            // Case-insensitive comparison of the next n characters.
            if (content.regionMatches(true, i, search, 0, n)) {
                builder.setSpan(new ForegroundColorSpan(color), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Jumping past the match keeps hits from overlapping: searching "aa" in "aaa"
                // colours only the first two characters.
                i += n - 1;
            }
        }
        return builder;
    }
}
