package com.gallero.allchat.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A do-not-disturb window: start time "HH:mm:ss" and its length in minutes (the IM SDK's form).
 * An empty start time means no window.
 */
public class QuietHours {
    private static final int DAY_MINUTES = 24 * 60;

    public String startTime;
    public int spanMinutes;
    public boolean isDonotDistrab;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return getEndTimeFormat();
    }

    public String getStartTimeFormat() {
        return TextUtils.isEmpty(startTime) ? "" : getFormatTime(getHours(startTime), getMinutes(startTime));
    }

    public String getEndTimeFormat() {
        if (TextUtils.isEmpty(startTime)) return "";
        int end = (getHours(startTime) * 60 + getMinutes(startTime) + spanMinutes) % DAY_MINUTES;
        return getFormatTime(end / 60, end % 60);
    }

    public static String getFormatTime(int hours, int minutes) {
        return String.format(Locale.US, "%02d:%02d:00", hours, minutes);
    }

    /** Minutes from start to end, across midnight when end is earlier. */
    public static int getSpanMinutes(String startTime, String endTime) {
        int span = getHours(endTime) * 60 + getMinutes(endTime) - getHours(startTime) * 60 - getMinutes(startTime);
        return span < 0 ? span + DAY_MINUTES : span;
    }

    public static int getHours(String time) {
        return part(time, 0);
    }

    public static int getMinutes(String time) {
        return part(time, 1);
    }

    private static int part(String time, int index) {
        if (TextUtils.isEmpty(time)) return 0;
        String[] parts = time.split(":");
        return parts.length > index ? Integer.parseInt(parts[index].trim()) : 0;
    }
}
