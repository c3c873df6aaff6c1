package com.xb.op.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Parses the start of the text with the pattern; text after the match is ignored. -1 when
     * the text does not match.
     */
    public static long string2Millis(String time, String pattern) {
        if (time == null) {
            return -1;
        }
        Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time, new ParsePosition(0));
        return date == null ? -1 : date.getTime();
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
