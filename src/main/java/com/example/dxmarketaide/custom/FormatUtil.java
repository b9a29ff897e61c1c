/*
 * Small helpers for a current timestamp string and for random strings.
 */
package com.example.dxmarketaide.custom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FormatUtil {

    /**
     * Uses the same fixed-width pattern as the call-log dates, so two such strings compare in time
     * order.
     */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    // 指定长度的随机串，digitsOnly 为 true 时只含数字
    public static String onSession(boolean digitsOnly, int length) {
        String chars = digitsOnly ? "0123456789" : "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        // Each character is drawn independently from 10 or 62 symbols; a length of zero or less
        // gives an empty string.
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
