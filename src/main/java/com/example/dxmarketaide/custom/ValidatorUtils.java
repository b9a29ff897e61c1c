/*
 * Static checks for phone numbers, plus the current time in epoch milliseconds.
 */
package com.example.dxmarketaide.custom;

public class ValidatorUtils {

    // 11 位大陆手机号
    public static boolean isMobile(String phone) {
        // matches needs the whole string to fit: "13800138000" passes, while "1380013800" (ten
        // digits) and "12800138000" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
