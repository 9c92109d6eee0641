/*
 * Keeps per-file chunk upload progress in the chunkprogress table of queueprogress.db, one row per
 * chunk holding the file checksum, the chunk index and its content token. storeProgress adds a
 * row, readProgress loads one file's rows into its UploadStatus, readChecksums lists the files
 * that have rows, and deleteChecksum and clearAll remove rows. Each public method is synchronized
 * on this object, opens its own connection through openDatabase, and closes that connection and
 * any cursor in finally, so nothing stays open between calls. SQL failures are logged and
 * swallowed, which leaves callers with no error signal.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.queueprogress.ChunkProgressDbHelper;

import java.util.HashSet;

public final class QueueProgressStorage {
    private final ChunkProgressDbHelper dbHelper;
    private final Logger2 logger;

    public QueueProgressStorage(Context context, Logger2 logger) {
        this.logger = logger;
        // The helper receives the database file name and schema version 2, with no custom cursor
        // factory.
        this.dbHelper = new ChunkProgressDbHelper(context, "queueprogress.db", null, 2);
    }

    /**
     * Removes every chunk row for one file. A null checksum is only logged, and no database is
     * opened.
     */
    public final synchronized void deleteChecksum(String checksum) {
        SQLiteDatabase database = null;
        if (checksum == null) {
            this.logger.debug("QueueProgressStorage", "delete called with null checksum ", new Object[0]);
        } else {
            this.logger.debug("QueueProgressStorage", "delete starts for checksum : %s ", checksum);
            long currentTimeMillis = System.currentTimeMillis();
            try {
                database = openDatabase(true);
                database.delete("chunkprogress", "file_checksum = ?", new String[]{checksum});
            } catch (SQLException e) {
                Object[] objArr = new Object[2];
                objArr[0] = checksum;
                objArr[1] = e.getMessage();
                this.logger.error("QueueProgressStorage", "exception while deleting : %s , exception : %s ", objArr);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            this.logger.debug("QueueProgressStorage", "delete took %d ms", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        }
    }

    /**
     * Passing a null where clause to delete removes all rows of the table, for every file.
     */
    public final synchronized void clearAll() {
        logger.debug("QueueProgressStorage", "deleteAll starts", new Object[0]);
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase database = null;
        try {
            database = openDatabase(true);
            database.delete("chunkprogress", null, null);
        } catch (SQLException e) {
            this.logger.error("QueueProgressStorage", "exception while clearing progress db, exception  : %s", e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
        this.logger.debug("QueueProgressStorage", "delete took %d ms", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * This method is not synchronized itself; it relies on the synchronized public callers, each
     * of which closes the returned database.
     */
    final SQLiteDatabase openDatabase(boolean writable) {
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase database = writable ? this.dbHelper.getWritableDatabase() : this.dbHelper.getReadableDatabase();
        this.logger.debug("QueueProgressStorage", "- opening db took %d ms", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return database;
    }

    /**
     * Compiles a new statement on each call, binds the three columns and closes the statement in
     * finally. bindString rejects a null value with IllegalArgumentException, which storeProgress
     * catches, so a null checksum or token stores nothing.
     */
    private void insertProgress(SQLiteDatabase db, String checksum, String token, int index) {
        boolean insertError;
        this.logger.debug("QueueProgressStorage", "Compiling insert (fileChecksum=%s, contentToken=%s, chunkIndex=%d)", checksum, token, Integer.valueOf(index));
        SQLiteStatement statement = db.compileStatement("insert into chunkprogress (file_checksum, content_token, chunk_index) values (?,?,?)");
        try {
            insertError = true;
            this.logger.debug("QueueProgressStorage", "Binding params to insert  (fileChecksum=%s, contentToken=%s, chunkIndex=%d)", checksum, token, Integer.valueOf(index));
            statement.bindString(1, checksum);
            statement.bindString(2, token);
            statement.bindLong(3, index);
            // executeInsert returns -1 when no row was inserted. Only in that case are the bindings
            // cleared; the statement is always closed.
            if (statement.executeInsert() < 0) {
                insertError = false;
            }
            if (!insertError) {
                this.logger.debug("QueueProgressStorage", "Invalid insert return value for  (fileChecksum=%s, contentToken=%s, chunkIndex=%d)", checksum, token, Integer.valueOf(index));
                statement.clearBindings();
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Rows are looked up by status.getPath(), the same value storeProgress writes as
     * file_checksum, so the path must match between store and read.
     */
    public final synchronized void readProgress(UploadStatus status) {
        Logger2 log = this.logger;
        log.debug("QueueProgressStorage", "read starts", new Object[0]);
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openDatabase(false);
            String[] checksumArg = {status.getPath()};
            // Ascending chunk_index order makes each SparseArray.append add at the end, which is
            // the cheap case; a repeated index replaces the earlier token.
            cursor = database.query("chunkprogress", ChunkProgressDbHelper.ChunkProgressColumns.allColumns, "file_checksum = ?", checksumArg, (String) null, (String) null, "chunk_index ASC");
            SparseArray<String> progress = new SparseArray<>();
            while (cursor != null && cursor.moveToNext()) {
                try {
                    int readChunkNum = cursor.getInt(cursor.getColumnIndex("chunk_index"));
                    String readToken = cursor.getString(cursor.getColumnIndex("content_token"));
                    this.logger.debug("QueueProgressStorage", "retrieving content token for index : %d , : %s", Integer.valueOf(readChunkNum), readToken);
                    progress.append(readChunkNum, readToken);
                } catch (Exception e) {
                    this.logger.error("QueueProgressStorage", "exception while reading  : %s", e.getMessage());
                    // Turning a row failure into an SQLException sends it to the outer catch. As a
                    // result, setEntries is skipped and the status keeps its previous entries
                    // rather than a partial map.
                    throw new SQLException("Column value could not be read");
                }
            }
            // With no matching rows, the status receives an empty array.
            status.setEntries(progress);
        } catch (SQLException e2) {
            this.logger.error("QueueProgressStorage", "exception during db read : %s", e2.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        log.debug("QueueProgressStorage", "read took %d ms (incl. DataProcessor time)", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Returns the distinct file checksums in the table; the set is empty when the table is empty
     * or the read fails at once.
     */
    public final synchronized HashSet readChecksums() {
        Logger2 log = this.logger;
        log.debug("QueueProgressStorage", "readCheckSumList starts", new Object[0]);
        long currentTimeMillis = System.currentTimeMillis();
        HashSet checksumSet = new HashSet();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openDatabase(false);
            // The leading true makes the query DISTINCT, so each file appears once however many
            // chunk rows it has.
            cursor = database.query(true, "chunkprogress", ChunkProgressDbHelper.ChunkProgressColumns.checksumColumns, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
            while (cursor != null && cursor.moveToNext()) {
                try {
                    checksumSet.add(cursor.getString(cursor.getColumnIndex("file_checksum")));
                } catch (Exception e) {
                    this.logger.error("QueueProgressStorage", "exception while reading checksum values : %s", e.getMessage());
                    // Checksums read before a failing row stay in the returned set, so after an
                    // error the set may be partial.
                    throw new SQLException("Column value could not be read");
                }
            }
        } catch (SQLException e2) {
            this.logger.error("QueueProgressStorage", "exception during db read : %s", e2.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        log.debug("QueueProgressStorage", "read took %d ms ", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return checksumSet;
    }

    /**
     * Adds one row per call, pairing status.getPath() with the chunk index and token from ref.
     */
    public final synchronized void storeProgress(UploadStatus status, TransportCallback.ChunkRef ref) {
        this.logger.debug("QueueProgressStorage", "store starts", new Object[0]);
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase database = null;
        try {
            database = openDatabase(true);
            insertProgress(database, status.getPath(), ref.getToken(), ref.getIndex());
        } catch (SQLException | IllegalArgumentException e) {
            this.logger.error("QueueProgressStorage", "exception while writing to db", e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
        this.logger.debug("QueueProgressStorage", "store took %d ms", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
    }
}
