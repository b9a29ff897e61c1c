/*
 * Stores pending call records in the upload table. insert writes the generated id into the given
 * object. Lookups go through one row mapper that reads by position, ordered by id, and deleteAll
 * removes one record by its id.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.dxmarketaide.dao.beandao.Upload;

import java.util.ArrayList;
import java.util.List;

public class UploadDao {
    private DBHelper dbHelper;

    public UploadDao(Context context) {
        dbHelper = new DBHelper(context);
    }

    public List<Upload> queryAll() {
        return query(null, null);
    }

    public void insert(Upload upload) {
        ContentValues values = new ContentValues();
        values.put("name", upload.getName());
        values.put("phone", upload.getPhone());
        values.put("calledLong", upload.getCalledLong());
        values.put("lastCallTime", upload.getLastCallTime());
        values.put("isCalled", upload.getIsCalled());
        values.put("sessionId", upload.getSessionId());
        // SQLite returns the new rowid, or -1 when the insert fails; the cast expects ids that fit
        // in an int.
        upload.setId((int) dbHelper.getWritableDatabase().insert("upload", null, values));
    }

    // 按会话ID查找，没有时为 null
    public Upload queryBySessionId(String sessionId) {
        List<Upload> list = query("sessionId=?", new String[]{sessionId});
        // When several rows share a session id, the one with the lowest id is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteAll(int id) {
        // Removes the single record with this id; every other record stays.
        dbHelper.getWritableDatabase().delete("upload", "id=?", new String[]{String.valueOf(id)});
    }

    private List<Upload> query(String selection, String[] selectionArgs) {
        List<Upload> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query("upload", null, selection, selectionArgs, null, null, "id");
        while (cursor.moveToNext()) {
            // Columns map in table order: id, name, phone, calledLong, lastCallTime, isCalled,
            // sessionId.
            list.add(new Upload(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        return list;
    }
}
