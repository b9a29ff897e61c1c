/*
 * Shows a dialog that edits a task's name in place. It reads the current name from the local task
 * table and prefills an input with it. On confirm it writes the trimmed name back and posts an
 * event so subscribers reload.
 */
package com.example.dxmarketaide.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.dxmarketaide.dao.utility.TaskDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务重命名弹窗
 */
public class AlertDialogEditText {
    private Context context;

    public AlertDialogEditText(Context context) {
        this.context = context;
    }

    public void onRenameDialog(final int taskId) {
        // queryId throws an IndexOutOfBoundsException when no task has this id, so callers must
        // pass an existing id.
        final TaskDao taskDao = new TaskDao(context);
        final EditText editText = new EditText(context);
        editText.setText(taskDao.queryId(taskId).getTaskName());
        new AlertDialog.Builder(context).setTitle("重命名").setView(editText).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String taskName = editText.getText().toString().trim();
                        // A blank or whitespace-only name is refused. AlertDialog buttons dismiss
                        // the dialog after their listener runs, so the dialog still closes and the
                        // stored name stays unchanged.
                        if (TextUtils.isEmpty(taskName)) {
                            ToastUtil.showToast(context, "任务名称不能为空");
                            return;
                        }
                        taskDao.updateTaskName(taskId, taskName);
                        // Posted only after the update, so subscribers that reload from the
                        // database see the new name.
                        EventBus.getDefault().post(new AnyEventType("修改标题"));
                    }
                }).show();
    }
}
