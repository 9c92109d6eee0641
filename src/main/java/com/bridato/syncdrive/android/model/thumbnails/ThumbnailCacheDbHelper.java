/*
 * Opens the thumbnail cache database at schema version 6. On first creation it sets up the cache
 * table and its two indexes, copies hashes out of an older hash database if that file exists, then
 * deletes that file. closeCursor logs, then closes a cursor, and does nothing further for null.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;

import java.io.File;

public final class ThumbnailCacheDbHelper extends SQLiteOpenHelper {
    final Context context;
    private final Logger2 logger;

    final void closeCursor(Cursor cursor) {
        this.logger.debug(ThumbnailCacheDbHelper.class.getSimpleName(), "closeCursor", new Object[0]);
        if (cursor != null) {
            cursor.close();
        }
    }

    public ThumbnailCacheDbHelper(Context context, Logger2 logger, String dbName) {
        super(context, dbName, (SQLiteDatabase.CursorFactory) null, 6);
        this.context = context;
        this.logger = logger;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A row is identified by the combination of type, key and value; size and deleted default
        // to 0 when not given.
        db.execSQL("create table if not exists cache(key text, value text, timestamp integer, type text, size integer default 0, hash text, deleted integer not null default 0, primary key(type, key, value));");
        db.execSQL("create index size_path_index on cache(value, size);");
        db.execSQL("create index hash_index on cache(hash);");
        File path = this.context.getDatabasePath(this.context.getResources().getString(R.string.hash_db_name));
        if (path.exists()) {
            boolean oldcursorHasData = false;
            SQLiteDatabase db2 = SQLiteDatabase.openDatabase(path.getAbsolutePath(), (SQLiteDatabase.CursorFactory) null, 0);
            ContentValues data = new ContentValues();
            Cursor cr = db2.query("Uploaded", new String[]{"id", "hash"}, null, null, null, null, null);
            // A null or empty cursor leaves the flag false, so the copy loop never runs.
            if (!(cr == null || !cr.moveToFirst())) {
                oldcursorHasData = true;
            }
            while (oldcursorHasData) {
                // The same ContentValues is reused for every row and only hash is set, so each
                // copied row has null key, value, timestamp and type, with size and deleted at
                // their defaults.
                data.put("hash", cr.getString(1));
                db.insert("cache", null, data);
                oldcursorHasData = cr.moveToNext();
            }
            closeCursor(cr);
            // Removing the old file after copying means a later creation finds no old database to
            // import.
            path.delete();
            db2.close();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
