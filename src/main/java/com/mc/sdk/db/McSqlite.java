/*
 * Keeps a local list of saved account credentials in one SQLite table, opened through
 * SQLiteOpenHelper. insertData writes a row after removing any row with the same user name, so
 * each name appears once and the latest save gets the highest _id. getAllUser reads rows newest
 * first by sorting on _id descending, and delUser removes rows by name. Each public method opens
 * the database itself and closes it before returning.
 */
package com.mc.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mc.sdk.bean.McUserBean;

import java.util.ArrayList;

/**
 * Sqlite插件
 */
public class McSqlite extends SQLiteOpenHelper {

    /**
     * Raising the version above 1 makes existing installs run onUpgrade, which drops and recreates
     * the table and loses stored rows.
     */
    private static final String DATABASE_NAME = "MC_USER.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER = "LOVE_USER";

    private static final String LOVE_ID = "_id";
    private static final String LOVE_USER_NAME = "UserName";
    private static final String LOVE_PASSWORD = "Password";
    private static final String LOVE_LOGIN_METHOD = "loginMethod"; // 登陆方式

    public McSqlite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Column order here matters, because getAllUser reads user name and password by index 1 and 2.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建用户表
        String createTable = "CREATE TABLE " + TABLE_USER + "("
                + LOVE_ID + " INTEGER PRIMARY KEY," + LOVE_USER_NAME + " TEXT,"
                + LOVE_PASSWORD + " TEXT," + LOVE_LOGIN_METHOD + " TEXT)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if exist
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

        // Create tables again
        onCreate(db);
    }

    /**
     * 插入数据
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    public void insertData(String userName, String pwd) {
        //向表中插入数据
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        //如果库里面有这条数据
        Cursor cursor = sqLiteDatabase.query(TABLE_USER, new String[]{LOVE_USER_NAME}, LOVE_USER_NAME + " = ?", new String[]{userName}, null, null, null);

        // Deleting and then inserting, rather than updating, gives a re-saved name a new, larger
        // _id, so it moves to the top of getAllUser's list; e.g. rows a(1) and b(2) become b(2)
        // and a(3) after saving a again.
        if (cursor.getCount() != 0) {
            //用户名存在 删除原数据，尾部插入
            sqLiteDatabase.delete(TABLE_USER, LOVE_USER_NAME + " = ?", new String[]{userName});
        }
        cursor.close();

        // Only name and password are set; SQLite assigns _id because it is an INTEGER PRIMARY KEY.
        values.put(LOVE_USER_NAME, userName);
        values.put(LOVE_PASSWORD, pwd);

        // 插入数据
        sqLiteDatabase.insert(TABLE_USER, null, values);

        // 关闭数据库连接
        sqLiteDatabase.close();
    }


    /**
     * 获取所有的用户
     *
     * @return list
     */
    public ArrayList<McUserBean> getAllUser() {

        ArrayList<McUserBean> userList = new ArrayList<>();
        // 倒叙
        String selectQuery = "SELECT  * FROM " + TABLE_USER + " ORDER BY " + LOVE_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // 遍历并将它添加到列表
        if (cursor.moveToFirst()) {
            do {
                McUserBean user = new McUserBean();
                // Index 0 is _id, so 1 and 2 are UserName and Password in the SELECT * column
                // order; an empty table skips the loop and an empty list is returned.
                user.setUserName(cursor.getString(1));
                user.setPwd(cursor.getString(2));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return userList;
    }


    /**
     * 删除数据
     * @param userName
     */
    public void delUser(String userName) {
        SQLiteDatabase db = this.getWritableDatabase();
        //删除
        db.delete(TABLE_USER, LOVE_USER_NAME + " = ?", new String[]{userName});
        db.close(); // Closing database connection
    }

}
