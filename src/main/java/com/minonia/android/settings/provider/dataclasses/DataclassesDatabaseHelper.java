/*
 * Owns the SQLite file behind the dataclasses provider at schema version 3 and creates its three
 * tables when SQLiteOpenHelper first opens the file. The provider asks it for readable or writable
 * databases, so table creation happens on the first provider call that touches the database, not
 * in this constructor.
 */
package com.minonia.android.settings.provider.dataclasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonia.android.settings.SettingsStore;
import com.minonia.android.util.Logger2;

import unnamed.OpcodeAdapterThree;

final class DataclassesDatabaseHelper extends SQLiteOpenHelper {

    protected Logger2 logger;
    private SettingsStore settings;

    DataclassesDatabaseHelper(Context context, Logger2 logger, SettingsStore settings) {

        super(context, "dataclasses.db", null, 3);
        this.logger = logger;
        this.settings = settings;
        logger.debug("c", "DataclassesDatabaseHelper constructor called");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        logger.debug("c", "Dataclasses DatabaseHelper onCreate called");
        // ON CONFLICT REPLACE on name makes inserting an existing name delete the old row and add
        // a new one with a fresh _id.
        db.execSQL("CREATE TABLE dataclasses (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,'name' TEXT NOT NULL UNIQUE ON CONFLICT REPLACE);");

        // dirty defaults to 1, so new settings rows start out marked, and the provider's update
        // keeps setting it.
        db.execSQL("CREATE TABLE dataclass_settings (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dataclass_name TEXT NOT NULL,'account_name' TEXT,'sync_schedule_rule' TEXT,'sync_url' TEXT,sync_auto INTEGER,enabled INTEGER,dirty INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(dataclass_name) REFERENCES dataclasses(name));");

        db.execSQL("CREATE TABLE dataclass_stats (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dataclass_name TEXT NOT NULL,'account_name' TEXT,last_sync_time INTEGER,last_sync_status INTEGER,last_success_sync_time INTEGER,total_items_count INTEGER,synced_items_count INTEGER,pending_items_count INTEGER,last_update_time INTEGER,FOREIGN KEY(dataclass_name) REFERENCES dataclasses(name));");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("c", OpcodeAdapterThree.concatMixed("Upgrading database from version ", oldVersion, " to ", ", which will destroy all old data", newVersion));
        logger.debug("c", " Altering the Table to add AccountName");
    }
}
