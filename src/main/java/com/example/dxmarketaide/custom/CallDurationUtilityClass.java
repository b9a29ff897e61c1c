/*
 * Reads the device call log for one number and turns each row into a formatted start time and a
 * duration in seconds.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.example.dxmarketaide.bean.ContentResolverBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CallDurationUtilityClass {

    // 该号码的系统通话记录，最新的在前
    public static ArrayList<ContentResolverBean> getDataList(Context context, String phone) {
        ArrayList<ContentResolverBean> list = new ArrayList<>();
        // Matches the NUMBER column exactly, so the same number stored with a different prefix or
        // spacing is not found.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION}, CallLog.Calls.NUMBER + "=?",
                new String[]{phone}, CallLog.Calls.DEFAULT_SORT_ORDER);
        // A provider can return null instead of a cursor; the caller then gets an empty list.
        if (cursor == null) {
            return list;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        while (cursor.moveToNext()) {
            // Column 0 is DATE in epoch milliseconds, formatted in the device's time zone. Column
            // 1 is DURATION, kept as the provider's string, for example "35".
            list.add(new ContentResolverBean(format.format(new Date(cursor.getLong(0))), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
