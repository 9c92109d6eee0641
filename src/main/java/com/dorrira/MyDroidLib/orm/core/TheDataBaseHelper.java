package com.dorrira.MyDroidLib.orm.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the ORM's database; the tables are created on first use of each entity class
 * (DefaultSession.checkTableExist), not here.
 */
public class TheDataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MyDroidLib.db";
    private static final int DATABASE_VERSION = 1;

    public TheDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
