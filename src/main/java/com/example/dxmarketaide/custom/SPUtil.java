/*
 * Reads a string from the app's private "dxmarketaide" preferences; defValue must be a String or
 * null, or the cast throws.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;

/**
 * SharedPreferences 读取
 */
public class SPUtil {

    public static Object getData(Context context, String key, Object defValue) {
        return context.getSharedPreferences("dxmarketaide", Context.MODE_PRIVATE).getString(key, (String) defValue);
    }
}
