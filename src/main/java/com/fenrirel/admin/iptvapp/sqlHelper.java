package com.fenrirel.admin.iptvapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database of the customer logins made on this device: one row per username.
 */
public class sqlHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "iptv.db";
    public static final String TABLE_LOGIN = "customer_login";

    public sqlHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (username TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        onCreate(db);
    }

    /**
     * Creates the database and its table when they do not exist yet.
     */
    public void open() {
        getWritableDatabase();
    }

    /**
     * A later login of the same username replaces its row.
     */
    public void addCustomerLogin(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        getWritableDatabase().insertWithOnConflict(TABLE_LOGIN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
