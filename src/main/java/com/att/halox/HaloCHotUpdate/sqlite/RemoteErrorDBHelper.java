/*
 * Creates and versions the SQLite file that holds the remote configuration in five tables, each
 * keyed by an autoincrement _id. Any upgrade drops all five tables and recreates them empty, so
 * stored configuration is gone until it is written again.
 */
package com.att.halox.HaloCHotUpdate.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device copy of the remote configuration: error messages, group and service names, the
 * carrier's MCC/MNC list and the preloaded app packages. An upgrade starts the tables afresh.
 */
public class RemoteErrorDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "HaloCRemoteConfig.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
     * every table.
     */
    private static final int DB_VERSION = 7;

    public RemoteErrorDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match those RemoteConfigLoader queries, such as error and
        // error_des. A rename reaches existing installs only with a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS RemoteErrors (_id INTEGER PRIMARY KEY AUTOINCREMENT, error TEXT, error_des TEXT, "
                + "error_type TEXT, error_icon TEXT, error_title_english TEXT, error_title_spanish TEXT, error_msg_english TEXT, "
                + "error_msg_spanish TEXT, error_footer_english TEXT, error_footer_spanish TEXT, error_action_english TEXT, "
                + "error_action_spanish TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS GroupNames (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_new_name TEXT, Group_new_friendly_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ServiceNames (_id INTEGER PRIMARY KEY AUTOINCREMENT, Service TEXT, Service_friendly_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS MccMncListForATT (_id INTEGER PRIMARY KEY AUTOINCREMENT, MccMncList TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS HSIMPackagesList (_id INTEGER PRIMARY KEY AUTOINCREMENT, HSIMPackages TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS RemoteErrors");
        db.execSQL("DROP TABLE IF EXISTS GroupNames");
        db.execSQL("DROP TABLE IF EXISTS ServiceNames");
        db.execSQL("DROP TABLE IF EXISTS MccMncListForATT");
        db.execSQL("DROP TABLE IF EXISTS HSIMPackagesList");
        // Recreates the same schema as a fresh install, with no rows.
        onCreate(db);
    }
}
