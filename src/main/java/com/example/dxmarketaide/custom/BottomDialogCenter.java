/*
 * Builds and shows alert dialogs on the given context and keeps the latest one in a public field
 * so callers can dismiss it.
 */
package com.example.dxmarketaide.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 居中弹窗：权限说明与确认框
 */
public class BottomDialogCenter {
    /**
     * Overwritten by each call, so only the most recently shown dialog can be reached here.
     */
    public Dialog bottomDialog;
    private Context context;

    public BottomDialogCenter(Context context) {
        this.context = context;
    }

    // 权限说明
    public void onPermissionDialog(String text) {
        bottomDialog = new AlertDialog.Builder(context).setTitle("权限说明").setMessage(text).show();
    }

    // 两按钮确认框，“否”关闭；返回“是”按钮，其点击事件由调用者设置
    public View onConfirmDialog(String title, String content, String noText, String yesText) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(noText, null).setPositiveButton(yesText, null).show();
        bottomDialog = dialog;
        // getButton returns null until the dialog is shown, hence the show() above. A click
        // listener the caller sets on this button replaces the default one, so the dialog no
        // longer closes itself and the caller must dismiss bottomDialog.
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
