/*
 * Opens a plain SQLite database holding the chunkprogress table, which records a file checksum and
 * a chunk index per content token. SQLiteOpenHelper calls onCreate for a new database and
 * onUpgrade when the stored version is lower than the one passed to the constructor.
 * ChunkProgressColumns supplies the table and column names both use.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.queueprogress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ChunkProgressDbHelper extends SQLiteOpenHelper {

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // content_token is the primary key, so there is at most one row per token; chunk_index may
        // be NULL.
        db.execSQL("CREATE TABLE " + ChunkProgressColumns.CHUNKPROGRESS_TABLE + " (" + ChunkProgressColumns.FILE_CHECKSUM
                + " TEXT NOT NULL,"
                + ChunkProgressColumns.CONTENT_TOKEN + " TEXT NOT NULL PRIMARY KEY"
                + ", " + ChunkProgressColumns.CHUNK_INDEX + " INTEGER )");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db,
                                final int oldVersion,
                                final int newVersion) {
        // Only the exact 1 to 2 step is handled; any other version pair leaves the schema as it
        // was.
        if (1 == oldVersion && 2 == newVersion) {
            // Drop 'progress' from version 1.
            db.execSQL("DROP TABLE IF EXISTS " + "progress");

            // Same definition as onCreate, so a database upgraded from version 1 matches a newly
            // created one; change both together.
            db.execSQL("CREATE TABLE " + ChunkProgressColumns.CHUNKPROGRESS_TABLE + " ("
                    + ChunkProgressColumns.FILE_CHECKSUM
                    + " TEXT NOT NULL,"
                    + ChunkProgressColumns.CONTENT_TOKEN + " TEXT NOT NULL PRIMARY KEY"
                    + ", "
                    + ChunkProgressColumns.CHUNK_INDEX + " INTEGER )");
        }
    }

    public ChunkProgressDbHelper(
            final Context context,
            final java.lang.String name,
            final android.database.sqlite.SQLiteDatabase.CursorFactory factory,
            final int version) {
        super(context, name, factory, version);
    }

    public interface ChunkProgressColumns {
        /**
         * The table name.
         */
        String CHUNKPROGRESS_TABLE = "chunkprogress";

        /**
         * 'file_checksum' column.
         * <p>
         * Type: TEXT
         */
        String FILE_CHECKSUM = "file_checksum";

        /**
         * 'content_token' column.
         * <p>
         * Type: TEXT
         */
        String CONTENT_TOKEN = "content_token";

        /**
         * 'chunk_index' column.
         * <p>
         * Type: INTEGER
         */
        String CHUNK_INDEX = "chunk_index";

        /**
         * Projection arrays for queries: every column, or the checksum alone.
         */
        String[] allColumns = {FILE_CHECKSUM, CONTENT_TOKEN, CHUNK_INDEX};

        String[] checksumColumns = {FILE_CHECKSUM};
    }
}
