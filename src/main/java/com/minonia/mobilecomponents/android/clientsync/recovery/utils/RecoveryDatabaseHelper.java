/*
 * Keeps a one-time byte copy of vault.db, named recovery-vault.db, and reads pending file rows
 * from it. getFilesFromRecovery first calls createRecoveryCopy. That method commits the open
 * transaction on the helper's writable connection, checkpoints the write-ahead log, and copies the
 * file only when no copy exists yet, so later calls reuse the same snapshot. Rows are read oldest
 * first, up to the configured limit. When a repository yields none, its repository row is dropped,
 * and the whole copy is deleted once no repository rows remain. removeFileFromVault and
 * deleteFileFromDatabase delete file rows by content token, and deleteDatabase discards the copy.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.io.FileOutputStreamOpener;
import com.minonia.mobilecomponents.android.clientsync.io.FileStreamOpener;
import com.minonia.mobilecomponents.android.clientsync.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class RecoveryDatabaseHelper {
    /**
     * Resolved through Context.getDatabasePath, like vault.db below, so the copy sits in the same
     * database directory as the vault.
     */
    static final String recoveryDatabaseName = "recovery-vault.db";
    /**
     * Columns read for each FileNode; values are looked up by name with getColumnIndex, so their
     * order here does not matter.
     */
    public static final String[] FILE_COLUMNS = new String[]{"name", "size", "checksum", "contentToken", "parentPath"};
    private final Context context;
    private final FileOutputStreamOpener fileOutputFactory;
    private final FileStreamOpener fileInputProvider;
    private final ClientSyncConfigurable configuration;
    private final Logger2 logger;
    /**
     * Supplies the writable connection whose transaction createRecoveryCopy ends and on which the
     * checkpoint runs.
     */
    private final VaultDatabaseHelper databaseOpenHelper;

    public RecoveryDatabaseHelper(
            FileOutputStreamOpener fileOutputFactory,
            FileStreamOpener fileInputProvider,
            ClientSyncConfigurable configuration,
            VaultDatabaseHelper databaseOpenHelper,
            Context context,
            Logger2 logger) {
        this.fileOutputFactory = fileOutputFactory;
        this.fileInputProvider = fileInputProvider;
        this.configuration = configuration;
        this.databaseOpenHelper = databaseOpenHelper;
        this.context = context;
        this.logger = logger;
    }

    /**
     * Deletes every row in the file table whose contentToken matches the node's, on whichever
     * connection is passed; the caller keeps ownership of that connection and closes it.
     */
    public void deleteFileFromDatabase(SQLiteDatabase database, FileNode fileNode) {
        logger.b("d", "deleteFileFromDatabase: %s", fileNode.getName());
        database.delete("file", "contentToken=?", new String[]{fileNode.getContentToken()});
    }

    private void createRecoveryCopy() throws IOException {
        File recoveryDatabase = context.getDatabasePath(recoveryDatabaseName);
        // Runs only when the copy is absent; an existing copy is kept until deleteDatabase or the
        // empty-repository cleanup removes it, so repeated reads see the same snapshot.
        if (!recoveryDatabase.exists()) {
            SQLiteDatabase vaultDatabase = databaseOpenHelper.getWritableDatabase();
            // Commits a transaction the caller must already have open on this shared connection,
            // so its writes reach the database before copying; with no transaction open,
            // SQLiteDatabase throws IllegalStateException.
            vaultDatabase.setTransactionSuccessful();
            vaultDatabase.endTransaction();
            // Checkpoint the write-ahead log into the main vault database file before copying it
            Cursor cursor = vaultDatabase.rawQuery("PRAGMA wal_checkpoint;", null);
            // The checkpoint row holds a busy flag, the number of frames in the log and the number
            // checkpointed; they are only logged, never checked.
            if (cursor.moveToFirst()) {
                logger.b("d", "PRAGMA wal_checkpoint column 0: " + cursor.getInt(0));
                logger.b("d", "PRAGMA wal_checkpoint column 1: " + cursor.getInt(1));
                logger.b("d", "PRAGMA wal_checkpoint column 2: " + cursor.getInt(2));
            }
            cursor.close();

            File vaultDatabasePath = context.getDatabasePath("vault.db");
            try (InputStream sourceDatabase = fileInputProvider.open(vaultDatabasePath)) {
                try (TrackedFileOutputStream output = fileOutputFactory.open(recoveryDatabase)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; a
                    // 3000-byte file is written as 1024, 1024 and 952 bytes.
                    while ((length = sourceDatabase.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    output.flush();
                    logger.b("d", "recoveryDatabaseCreated:");
                }
            } catch (IOException e) {
                logger.a("d", "error", e);
                logger.d("d", "removing recovery copy db...");
                logger.d("d", "recovery copy db removed : " + recoveryDatabase.delete());
                throw e;
            }
        }
    }

    public void deleteDatabase() {
        File recoveryDatabaseFile = context.getDatabasePath(recoveryDatabaseName);
        if (recoveryDatabaseFile != null && recoveryDatabaseFile.exists()) {
            // Opens the copy only to learn its path and closes it before deleting; if the open
            // fails, the file stays on disk.
            SQLiteDatabase database = openRecoveryDatabase();
            if (database != null) {
                logger.b("d", "deleteDatabase:");

                String databasePath = database.getPath();
                database.close();
                context.deleteDatabase(databasePath);
            }
        }
    }

    /**
     * Returns null if the copy cannot be made, an empty Files if it cannot be opened or queried,
     * and otherwise up to the configured number of file nodes of repositoryName.
     */
    public Files getFilesFromRecovery(String repositoryName) {
        try {
            createRecoveryCopy();
        } catch (IOException e) {
            logger.a("d", "error creating recovery copy database: ", e);
            return null;
        }
        SQLiteDatabase database = openRecoveryDatabase();
        Files recoveryObject = new Files();
        if (database != null) {
            String query = "repository=? AND file=?";
            String repositoryNameString = repositoryName;
            String isFileString = "1";
            // Selects this repository's rows with file=1, oldest versionCreated first, so a capped
            // read returns the oldest entries.
            Cursor cursor = database.query("file", FILE_COLUMNS, query, new String[]{repositoryNameString, isFileString}, null, null, "versionCreated ASC", null);
            if (cursor != null) {
                recoveryObject = new Files();
                int totalItemsFetched = 0;
                // getSyncType() caps the count: with a value of 50 and 80 matching rows, the 50
                // oldest are returned; a value of 0 or less loads none and triggers the cleanup
                // below.
                while (cursor.moveToNext() && configuration.getSyncType() > totalItemsFetched) {
                    try {
                        FileNode fileNode = new FileNode();
                        fileNode.setName(cursor.getString(cursor.getColumnIndex("name")));
                        fileNode.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                        fileNode.setChecksum(cursor.getString(cursor.getColumnIndex("checksum")));
                        fileNode.setContentToken(cursor.getString(cursor.getColumnIndex("contentToken")));
                        Path path = new Path(cursor.getString(cursor.getColumnIndex("parentPath")));
                        fileNode.setParentPath(path);
                        recoveryObject.addFileNode(fileNode);
                        totalItemsFetched++;
                    } catch (Exception e) {
                        logger.b("d", "exception reading the recovery cursor, continuing to next: " + e);
                    }
                }
                cursor.close();
                List fileList = recoveryObject.getFileList();
                if (fileList == null || fileList.isEmpty()) {
                    logger.b("d",  "getFilesObjectAndCleanUpDatabase - No item Loaded" );
                    logger.b("d", "deleteRepositoryDatabase: " + repositoryName);
                    String whereClause = "name=?";
                    // No nodes loaded, so the repository row is removed from the copy and is not
                    // offered again.
                    database.delete("repository", whereClause, new String[]{repositoryName});
                    Cursor repositoryCursor = database.query("repository", new String[]{"_id", "name", "version"}, null, null, null, null, null);
                    // A null cursor counts as repositories remaining, so the copy file is deleted
                    // only when the repository table is confirmed empty.
                    boolean repositoriesRemain = repositoryCursor == null || repositoryCursor.getCount() != 0;
                    if (repositoryCursor != null) {
                        repositoryCursor.close();
                    }
                    if (repositoriesRemain) {
                        if (database.isOpen()) {
                            logger.b("d", "closeRecoveryDatabase:");
                            database.close();
                        }
                    } else {
                        logger.b("d", "deleteDatabase:");
                        String databasePath = database.getPath();
                        database.close();
                        context.deleteDatabase(databasePath);
                    }
                } else {
                    // No file rows are removed here, so a later call returns the same rows unless
                    // they are deleted from the copy, for example through deleteFileFromDatabase.
                    logger.b("d",  "getFilesObjectAndCleanUpDatabase - items Loaded:" + fileList.size());
                    if (database.isOpen()) {
                        logger.b("d", "closeRecoveryDatabase:");
                        database.close();
                    }
                }
            }
        }

        return recoveryObject;
    }

    /**
     * Deletes the node's rows from vault.db itself through its own connection, not from the copy;
     * if vault.db cannot be opened, the failure is only logged.
     */
    public void removeFileFromVault(FileNode fileNode) {
        logger.b("d", "openVaultDatabase:");

        SQLiteDatabase database = null;
        try {
            File vaultDatabaseFile = context.getDatabasePath("vault.db");
            // Flags 0 is SQLiteDatabase.OPEN_READWRITE without CREATE_IF_NECESSARY, so the file
            // must already exist.
            database = SQLiteDatabase.openDatabase(vaultDatabaseFile.getPath(), null, 0);
        } catch (SQLiteException e) {
            logger.a("d", "openVaultDatabase:", e);
        }
        if (database != null) {
            deleteFileFromDatabase(database, fileNode);
            database.close();
        }
    }

    /**
     * Returns a read-write connection to the copy, or null if opening fails; the caller owns and
     * must close it.
     */
    public SQLiteDatabase openRecoveryDatabase() {
        logger.b("d", "openRecoveryDatabase:");

        SQLiteDatabase database = null;
        try {
            File vaultDatabaseFile = context.getDatabasePath(recoveryDatabaseName);
            database = SQLiteDatabase.openDatabase(vaultDatabaseFile.getPath(), null, 0);
        } catch (SQLiteException e) {
            logger.a("d", "openRecoveryDatabase:", e);
        }
        return database;
    }
}
