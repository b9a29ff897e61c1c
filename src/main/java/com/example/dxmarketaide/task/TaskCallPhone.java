/*
 * Places a call at once with ACTION_CALL to a tel: URI built from the given number; the platform
 * throws a SecurityException without the CALL_PHONE permission.
 */
package com.example.dxmarketaide.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.dxmarketaide.custom.BottomDialogCenter;

/**
 * 拨打电话
 */
public class TaskCallPhone {
    private Context mContext;

    public TaskCallPhone(Context context, BottomDialogCenter bottomDialogCenter) {
        mContext = context;
    }

    public void callPhone(String phone) {
        // The number is appended unchanged, so "13800138000" becomes tel:13800138000.
        mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
