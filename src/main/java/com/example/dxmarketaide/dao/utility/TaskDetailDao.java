/*
 * Lists the numbers of one task by state. Each public query filters task_detail by task id plus
 * one yes/no column, and deleteAll clears every number of a task.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;
import android.database.Cursor;

import com.example.dxmarketaide.dao.beandao.TaskDetail;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailDao {
    private DBHelper dbHelper;

    public TaskDetailDao(Context context) {
        dbHelper = new DBHelper(context);
    }

    // 已接通
    public List<TaskDetail> queryIsCalledSize(int taskId) {
        return query(taskId, "isCalled", "是");
    }

    // 已收藏
    public List<TaskDetail> queryIsCollectSize(int taskId) {
        return query(taskId, "isCollect", "是");
    }

    // 未拨打
    public List<TaskDetail> queryNoCalledSize(int taskId) {
        return query(taskId, "isCalled", "否");
    }

    public void deleteAll(int taskId) {
        dbHelper.getWritableDatabase().delete("task_detail", "taskId=?", new String[]{String.valueOf(taskId)});
    }

    private List<TaskDetail> query(int taskId, String column, String value) {
        List<TaskDetail> list = new ArrayList<>();
        // The column name is concatenated into the SQL, so only the fixed names passed by the
        // methods above belong here; the values are bound. Rows whose flag is NULL match neither 是
        // nor 否.
        Cursor cursor = dbHelper.getReadableDatabase().query("task_detail", null, "taskId=? and " + column + "=?",
                new String[]{String.valueOf(taskId), value}, null, null, null);
        while (cursor.moveToNext()) {
            // Column 0, the row id, is not kept; taskId sits at index 1.
            list.add(new TaskDetail(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }
}
