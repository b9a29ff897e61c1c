/*
 * Opens the app's single SQLite file at version 1 and creates its three tables on first use; each
 * DAO makes its own helper over the same file.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：任务、任务号码、待上传的通话记录
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // onCreate runs only when the file does not exist yet, so editing these statements does
        // not change an installed database unless the version number changes.
        super(context, "dxmarketaide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters because TaskDao reads by position: id 0, userId 1, taskName 2, and
        // so on up to taskCompanyType 7. isArchive defaults to 否, so new rows start unarchived.
        db.execSQL("create table task(id integer primary key autoincrement, userId integer, taskName text, time text,"
                + " graySize integer, calledNum integer, mission text, taskCompanyType text, isArchive text default '否')");
        // TaskDetailDao also reads by position: taskId 1, phone 2, isCalled 3, isCollect 4.
        db.execSQL("create table task_detail(id integer primary key autoincrement, taskId integer, phone text,"
                + " isCalled text, isCollect text)");
        db.execSQL("create table upload(id integer primary key autoincrement, name text, phone text, calledLong text,"
                + " lastCallTime text, isCalled text, sessionId text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
