/*
 * Reads and changes rows of the local task table. Every query goes through one row mapper that
 * reads by position, ordered by id. Every update changes one column of one row, chosen by id.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.dxmarketaide.dao.beandao.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskDao {
    /**
     * getWritableDatabase and getReadableDatabase on this helper reuse the connection it opens, so
     * repeated calls on one DAO share it.
     */
    private DBHelper dbHelper;

    public TaskDao(Context context) {
        dbHelper = new DBHelper(context);
    }

    public List<Task> queryAll() {
        return query(null, null);
    }

    // 该用户未归档的任务
    public List<Task> queryUserId(int userId) {
        // Archived rows hold 是 in isArchive, so they drop out of this list.
        return query("userId=? and isArchive=?", new String[]{String.valueOf(userId), "否"});
    }

    public Task queryId(int id) {
        // Throws IndexOutOfBoundsException when no row has this id.
        return query("id=?", new String[]{String.valueOf(id)}).get(0);
    }

    public void updateTaskName(int id, String taskName) {
        update(id, "taskName", taskName);
    }

    // 归档
    public void archive(int id) {
        update(id, "isArchive", "是");
    }

    public void deleteAll(int id) {
        // Removes only the task row; the task's numbers live in task_detail and are removed
        // through TaskDetailDao.deleteAll.
        dbHelper.getWritableDatabase().delete("task", "id=?", new String[]{String.valueOf(id)});
    }

    private void update(int id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        dbHelper.getWritableDatabase().update("task", values, "id=?", new String[]{String.valueOf(id)});
    }

    private List<Task> query(String selection, String[] selectionArgs) {
        List<Task> list = new ArrayList<>();
        // A null selection returns every row; rows come back in ascending id order.
        Cursor cursor = dbHelper.getReadableDatabase().query("task", null, selection, selectionArgs, null, null, "id");
        while (cursor.moveToNext()) {
            // Skips column 1 (userId) and column 8 (isArchive); the indexes follow DBHelper's
            // create statement.
            list.add(new Task(cursor.getInt(0), cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                    cursor.getInt(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return list;
    }
}
