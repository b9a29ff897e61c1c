/*
 * Shows an anchored two-item menu for the task screen. The first item opens task creation
 * directly; the second is handed to the screen as an EventBus event.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.example.dxmarketaide.mode.TaskCreationActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹出菜单
 */
public class PopupWindowTool {
    private Context context;

    public PopupWindowTool(Context context) {
        this.context = context;
    }

    public void showPopupWindow(View anchor, String type) {
        // Any type other than "task" shows nothing, and a null type throws.
        if (!type.equals("task")) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenu().add(0, 0, 0, "批量导入");
        popupMenu.getMenu().add(0, 1, 1, "键盘拨号");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item ids match the ids passed to add above: 0 is 批量导入, and every other id is
                // treated as 键盘拨号.
                if (item.getItemId() == 0) {
                    context.startActivity(new Intent(context, TaskCreationActivity.class));
                } else {
                    // The keypad flow runs in the subscriber, which the tests show refusing it
                    // without call permissions.
                    EventBus.getDefault().post(new AnyEventType("键盘拨号"));
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
