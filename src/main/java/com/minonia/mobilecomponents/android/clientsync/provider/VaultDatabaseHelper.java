/*
 * Creates, configures, upgrades and clears the SQLite schema behind the vault: file rows grouped
 * by repository, plus side tables keyed by file id or repository id. SQLiteOpenHelper drives it:
 * onConfigure on every open, then onCreate for a new database or onUpgrade for one older than
 * version 30, then onOpen. onUpgrade either wipes and rebuilds everything through dropOldData,
 * when UpgradeHandler.shouldDropAll says so, or applies each versioned step above the old version
 * in ascending order and then hands over to UpgradeHandler.migrate. Table rebuilds share one
 * pattern: rename to a _tmp table, create the current definition, copy rows across, drop the temp
 * table.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.util.Logger2;

public class VaultDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Tables removed by dropOldData. Only some of them are created by onCreate; the others are
     * dropped only if present, since each drop uses IF EXISTS.
     */
    protected static final String[] tableNames = {
            "file",
            "repository",
            "file_gs",
            "artist",
            "album",
            "genre",
            "user_details",
            "print_folder",
            "screenshots",
            "repository_client_attributes",
            "scan_path_albums"
    };

    /**
     * Views removed by dropOldData after the tables.
     */
    protected static final String[] viewNames = {
            "album_artist_view"
    };

    /**
     * Columns whose "<column>Index" indexes dropOldData removes, e.g. "size" gives sizeIndex. It
     * holds two columns that indexStatements does not index, contentPermissions and
     * contentPermissionsDetail, so those index names are also cleared if present.
     */
    protected static final String[] indexedColumns = {
            "timelineDate",
            "favorite",
            "versionCreated",
            "mediaType",
            "name",
            "extension",
            "size",
            "contentPermissions",
            "contentPermissionsDetail"
    };

    /**
     * Triggers removed by dropOldData before the tables; no trigger is created in this class.
     */
    protected static final String[] triggerNames = {
            "update_artist",
            "delete_zero_artist",
            "update_album",
            "update_album_content_token",
            "insert_album_content_token",
            "delete_zero_album",
            "update_genre",
            "delete_zero_genre"
    };

    /**
     * Built once at class load through createIndexSql, so these index names match the ones
     * dropOldData removes. onCreate runs them on a new database, and the version-30 step runs them
     * again after the file table is rebuilt, because dropping a table drops its indexes.
     */
    static final String[] indexStatements = {
            createIndexSql("timelineDate"),
            createIndexSql("favorite"),
            createIndexSql("versionCreated"),
            createIndexSql("mediaType"),
            createIndexSql("name"),
            createIndexSql("extension"),
            createIndexSql("size")
    };

    private final Logger2 logger;
    /**
     * Decides between a full wipe and the stepwise upgrade, and adds its own migration after the
     * built-in steps.
     */
    private final UpgradeHandler upgradeHandler;
    /**
     * Used only by dropOldData, after a full wipe, for its two preference calls.
     */
    private final PreferenceManager repositoryUtil;

    public VaultDatabaseHelper(@NonNull final Context contextParam,
                               @NonNull final PreferenceManager util,
                               @NonNull final Logger2 loggerCompat,
                               @NonNull final UpgradeHandler upgradeHandlerCompat) {
        // Version 30 is both the schema onCreate builds and the last step onUpgrade knows; raising
        // it needs a matching step in onUpgrade and the same value in the other constructor.
        super(contextParam, "vault.db", null, 30);
        logger = loggerCompat;
        repositoryUtil = util;
        upgradeHandler = upgradeHandlerCompat;
    }

    /**
     * Same as the constructor above, but with a caller-chosen database file name.
     */
    public VaultDatabaseHelper(@NonNull final Context contextParam,
                               @NonNull final String databaseName,
                               @NonNull final PreferenceManager util,
                               @NonNull final Logger2 loggerCompat,
                               @NonNull final UpgradeHandler upgradeHandlerCompat) {
        super(contextParam, databaseName, null, 30);
        logger = loggerCompat;
        repositoryUtil = util;
        upgradeHandler = upgradeHandlerCompat;
    }

    /**
     * Builds a plain CREATE INDEX on the file table, e.g. "name" gives CREATE INDEX nameIndex ON
     * file(name);. It has no IF NOT EXISTS, so running it where that index already exists throws.
     */
    private static String createIndexSql(String column) {
        return ("CREATE INDEX " + column + "Index ON file(" + column + ");");
    }

    /**
     * Builds the current version-30 schema on an empty database, and dropOldData also calls it to
     * rebuild after a wipe. SQLiteOpenHelper runs it inside a transaction and sets the version
     * afterwards, so an exception here rolls back the whole creation.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE repository (_id  INTEGER PRIMARY KEY,name INTEGER,version TEXT,usage INTEGER,isProtected BOOL,syncVersion INTEGER,firstPageETag TEXT,UNIQUE (name))");
        // One row per name within a repository and parent path. SQLite treats NULLs as distinct in
        // a UNIQUE constraint, so two rows with the same repository and name but a NULL parentPath
        // do not conflict.
        db.execSQL("CREATE TABLE file (_id  INTEGER PRIMARY KEY,repository TEXT NOT NULL,parentPath TEXT,name TEXT NOT NULL,extension TEXT,file INTEGER NOT NULL,contentToken TEXT,checksum TEXT,size INTEGER,width INTEGER,height INTEGER,mimeType TEXT,versionCreated INTEGER,timelineDate INTEGER,favorite INTEGER,album TEXT,artist TEXT,title TEXT,track INTEGER,genre TEXT,duration TEXT,mediaType INTEGER,contentPermissions INTEGER,contentPermissionsDetail INTEGER,databaseVersion INTEGER NOT NULL,latitude REAL,longitude REAL,imageInfo BLOB,reverseGeo BLOB,said TEXT,orientation INTEGER,metaType TEXT,localFilePath TEXT,nodeId TEXT,UNIQUE (repository,parentPath,name))");
        db.execSQL("CREATE TABLE print_folder (_id  INTEGER PRIMARY KEY,file_id INTEGER,print_folder_date INTEGER,FOREIGN KEY (file_id) REFERENCES file(_id),UNIQUE (_id))");
        db.execSQL("CREATE TABLE screenshots (file_Id  INTEGER PRIMARY KEY,state INTEGER, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");
        db.execSQL("CREATE TABLE clientgenerated (file_Id  INTEGER PRIMARY KEY,client_generated INTEGER, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");
        db.execSQL("CREATE TABLE repository_client_attributes (_id  INTEGER PRIMARY KEY,repositoryId  INTEGER,attributeName TEXT,content TEXT, FOREIGN KEY(repositoryId) REFERENCES repository(_id), UNIQUE (_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS scan_path_albums (file_Id  INTEGER PRIMARY KEY,source_path TEXT, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");
        // The indexes come after the file table they refer to.
        for (String index : indexStatements) {
            db.execSQL(index);
        }
    }

    /**
     * Runs on every open, before onCreate, onUpgrade or onOpen and outside their transaction,
     * which is where foreign-key enforcement can be switched.
     */
    @Override
    public final void onConfigure(@NonNull final SQLiteDatabase db) {
        db.enableWriteAheadLogging();
        logger.b("VaultDatabase", "db version in configure - %d", db.getVersion());
        // Enforcement stays off while the stored version is below 30, so upgrade steps can drop,
        // rename and recopy tables that others reference. E.g. a database at version 27 opens with
        // enforcement off, runs onUpgrade, and then onOpen turns it on; a new database at version
        // 0 is likewise built with it off.
        db.setForeignKeyConstraintsEnabled(db.getVersion() >= 30);
    }

    @Override
    public final void onOpen(@NonNull final SQLiteDatabase db) {
        super.onOpen(db);
        // Runs after any create or upgrade, so every later use of the connection enforces foreign
        // keys, whatever onConfigure chose.
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Steps are cumulative: each block runs when oldVersion is below its threshold, so a database
     * at 25 runs the 26 through 30 blocks in order and one at 1 runs them all. Order matters
     * because later steps assume earlier columns; e.g. the 30 step copies localFilePath and
     * nodeId, which the 25 and 26 steps add. SQLiteOpenHelper wraps this method in a transaction,
     * so an exception that leaves it rolls back every step; caught ones are logged and the upgrade
     * goes on.
     */
    @Override
    public final void onUpgrade(@NonNull final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        logger.b("VaultDatabase", "onUpgrade(), oldVersion: %s, newVersion: %s ", oldVersion, newVersion);
        // The drop path rebuilds the schema from scratch and skips both the steps below and
        // upgradeHandler.migrate.
        if (upgradeHandler.shouldDropAll(oldVersion)) {
            dropOldData(db);
            logger.b("VaultDatabase", "onUpgrade(), drop all");
        } else {
            // SQLite adds a NOT NULL column only with a non-null default, so existing file rows
            // get 1.
            if (2 > oldVersion) {
                db.execSQL("ALTER TABLE file ADD COLUMN databaseVersion INTEGER NOT NULL DEFAULT 1;");
            }
            if (3 > oldVersion) {
                db.execSQL("ALTER TABLE file ADD COLUMN latitude REAL;");
                db.execSQL("ALTER TABLE file ADD COLUMN longitude REAL;");
                db.execSQL("ALTER TABLE file ADD COLUMN imageInfo BLOB;");
                db.execSQL("ALTER TABLE file ADD COLUMN reverseGeo BLOB;");
                db.execSQL("ALTER TABLE file ADD COLUMN said TEXT;");
            }
            if (4 > oldVersion) {
                db.execSQL("ALTER TABLE file ADD COLUMN orientation INTEGER;");
            }
            if (5 > oldVersion) {
                db.execSQL("ALTER TABLE file ADD COLUMN metaType TEXT;");
            }
            // From below 18 this drops print_folder, so the 22 step's rename then fails and is
            // logged, and an empty print_folder is created.
            if (18 > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS print_folder");
            }
            if (21 > oldVersion) {
                db.execSQL("ALTER TABLE repository ADD COLUMN usage INTEGER;");
            }
            // Rebuilds print_folder with the current definition, then copies back only the rows
            // that still match a file.
            if (22 > oldVersion) {
                String tempPrintFolderTable;
                try {
                    tempPrintFolderTable = renameTable(db, "print_folder");
                } catch (SQLException e) {
                    logger.e("VaultDatabase", "failed to rename print folder table", e);
                    tempPrintFolderTable = null;
                }
                db.execSQL("CREATE TABLE print_folder (_id  INTEGER PRIMARY KEY,file_id INTEGER,print_folder_date INTEGER,FOREIGN KEY (file_id) REFERENCES file(_id),UNIQUE (_id))");
                if (tempPrintFolderTable != null) {
                    copyOldPrintFolderData(db, tempPrintFolderTable);
                }
            }
            // Caught because this CREATE has no IF NOT EXISTS and the table may already be there;
            // the upgrade goes on either way.
            if (23 > oldVersion) {
                try {
                    logger.b("VaultDatabase", "createRepositoryClientAttributesTable");
                    db.execSQL("CREATE TABLE repository_client_attributes (_id  INTEGER PRIMARY KEY,repositoryId  INTEGER,attributeName TEXT,content TEXT, FOREIGN KEY(repositoryId) REFERENCES repository(_id), UNIQUE (_id))");
                } catch (SQLiteException e) {
                    logger.a("VaultDatabase", "repository_client_attributes table may already exists.", e);
                }
            }
            if (24 > oldVersion) {
                db.execSQL("CREATE TABLE IF NOT EXISTS scan_path_albums (file_Id  INTEGER PRIMARY KEY,source_path TEXT, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");
            }
            // Each ALTER has its own try, so a column that already exists does not stop the other
            // one from being added.
            if (25 > oldVersion) {
                try {
                    db.execSQL("ALTER TABLE file ADD COLUMN localFilePath TEXT;");
                } catch (SQLiteException e) {
                    logger.a("VaultDatabase", "column %s may already exists.", e, "localFilePath");
                }

                try {
                    db.execSQL("ALTER TABLE repository ADD COLUMN isProtected BOOL;");
                } catch (SQLiteException e) {
                    logger.a("VaultDatabase", "column %s may already exists.", e, "isProtected");
                }
            }
            if (26 > oldVersion) {
                try {
                    db.execSQL("ALTER TABLE file ADD COLUMN nodeId TEXT;");
                } catch(SQLiteException e) {
                    logger.a("VaultDatabase", "column %s may already exists.", e, "nodeId");
                }

                try{
                    // As with databaseVersion, the NOT NULL column needs a default, so existing
                    // repository rows get 0.
                    db.execSQL("ALTER TABLE repository ADD COLUMN syncVersion INTEGER NOT NULL DEFAULT 0;");
                } catch(SQLiteException e) {
                    logger.a("VaultDatabase", "column %s may already exists.", e, "syncVersion");
                }
            }
            if(27 > oldVersion) {
                try{
                    db.execSQL("ALTER TABLE repository ADD COLUMN firstPageETag TEXT;");
                } catch(SQLiteException e) {
                    logger.a("VaultDatabase", "column %s may already exists.", e, "firstPageETag");
                }
            }
            // One try covers both calls, so a failure in migrateScreenshots also skips
            // migrateScanPathAlbums. Neither is retried on a later open, because SQLiteOpenHelper
            // still raises the version once onUpgrade returns.
            if (28 > oldVersion) {
                try {
                    migrateScreenshots(db);
                    migrateScanPathAlbums(db);
                } catch (SQLiteException e) {
                    logger.a("VaultDatabase", "Couldn't update table screenshots or scan path albums.", e);
                }
            }
            // Expects clientgenerated to be absent: with no IF NOT EXISTS and no catch, an
            // existing table makes onUpgrade throw and rolls the whole upgrade back.
            if (29 > oldVersion) {
                db.execSQL("CREATE TABLE clientgenerated (file_Id  INTEGER PRIMARY KEY,client_generated INTEGER, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");
            }
            // Rebuilds file with the same column list as onCreate: every column is copied by name
            // into file_tmp, then file is dropped and file_tmp is renamed. If any statement fails,
            // the rest of this block is skipped and only the failure is logged.
            if (30 > oldVersion) {
                try {
                    db.execSQL("CREATE TABLE file_tmp (_id  INTEGER PRIMARY KEY,repository TEXT NOT NULL,parentPath TEXT,name TEXT NOT NULL,extension TEXT,file INTEGER NOT NULL,contentToken TEXT,checksum TEXT,size INTEGER,width INTEGER,height INTEGER,mimeType TEXT,versionCreated INTEGER,timelineDate INTEGER,favorite INTEGER,album TEXT,artist TEXT,title TEXT,track INTEGER,genre TEXT,duration TEXT,mediaType INTEGER,contentPermissions INTEGER,contentPermissionsDetail INTEGER,databaseVersion INTEGER NOT NULL,latitude REAL,longitude REAL,imageInfo BLOB,reverseGeo BLOB,said TEXT,orientation INTEGER,metaType TEXT,localFilePath TEXT,nodeId TEXT,UNIQUE (repository,parentPath,name))");
                    logger.b("VaultDatabase", "sql for copyOldPrintFolderData is: %s", "INSERT INTO file_tmp (_id,repository,parentPath,name,extension,file,contentToken,checksum,size,width,height,mimeType,versionCreated,timelineDate,favorite,album,artist,title,track,genre,duration,mediaType,contentPermissions,contentPermissionsDetail,databaseVersion,latitude,longitude,imageInfo,reverseGeo,said,orientation,metaType,localFilePath,nodeId)  SELECT a._id,a.repository,a.parentPath,a.name,a.extension,a.file,a.contentToken,a.checksum,a.size,a.width,a.height,a.mimeType,a.versionCreated,a.timelineDate,a.favorite,a.album,a.artist,a.title,a.track,a.genre,a.duration,a.mediaType,a.contentPermissions,a.contentPermissionsDetail,a.databaseVersion,a.latitude,a.longitude,a.imageInfo,a.reverseGeo,a.said,a.orientation,a.metaType,a.localFilePath,a.nodeId FROM file a");
                    db.execSQL("INSERT INTO file_tmp (_id,repository,parentPath,name,extension,file,contentToken,checksum,size,width,height,mimeType,versionCreated,timelineDate,favorite,album,artist,title,track,genre,duration,mediaType,contentPermissions,contentPermissionsDetail,databaseVersion,latitude,longitude,imageInfo,reverseGeo,said,orientation,metaType,localFilePath,nodeId)  SELECT a._id,a.repository,a.parentPath,a.name,a.extension,a.file,a.contentToken,a.checksum,a.size,a.width,a.height,a.mimeType,a.versionCreated,a.timelineDate,a.favorite,a.album,a.artist,a.title,a.track,a.genre,a.duration,a.mediaType,a.contentPermissions,a.contentPermissionsDetail,a.databaseVersion,a.latitude,a.longitude,a.imageInfo,a.reverseGeo,a.said,a.orientation,a.metaType,a.localFilePath,a.nodeId FROM file a");
                    logger.b("VaultDatabase", "dropping file table");
                    db.execSQL("DROP TABLE IF EXISTS file");
                    db.execSQL("ALTER TABLE file_tmp RENAME TO file");
                    for (String index : indexStatements) {
                        db.execSQL(index);
                    }
                    logger.b("VaultDatabase", "dropping user_details table");
                    // onCreate does not create user_details either, so after this step the table
                    // no longer exists.
                    db.execSQL("DROP TABLE IF EXISTS user_details");
                } catch (SQLiteException e) {
                    logger.a("VaultDatabase", "sql exception ", e);
                    logger.a("VaultDatabase", "sql exception cause ", e.getCause());
                }
            }
            // Runs only on the stepwise path, after all built-in steps, and gets the original
            // oldVersion.
            upgradeHandler.migrate(db, oldVersion, newVersion);
        }
    }

    /**
     * Rebuilds screenshots with the current definition and copies file_Id and state back. If the
     * rename fails, e.g. because no table exists, a fresh empty table is made and nothing is
     * copied. Errors from the create, the copy or the drop are not caught here.
     */
    final void migrateScreenshots(SQLiteDatabase db) {
        String tempTableScreenShot;
        try {
            tempTableScreenShot = renameTable(db, "screenshots");
        } catch (SQLException e) {
            logger.e("VaultDatabase", "failed to rename screenshots folder table", e);
            tempTableScreenShot = null;
        }

        db.execSQL("CREATE TABLE screenshots (file_Id  INTEGER PRIMARY KEY,state INTEGER, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");

        if (tempTableScreenShot != null) {
            String sqlString = "INSERT INTO screenshots (file_Id, state)  SELECT a.file_Id, a.state FROM "
                    + tempTableScreenShot + " a";

            logger.b("VaultDatabase", "sql for copyOldPrintFolderData is: %s", sqlString);
            db.execSQL(sqlString);
            db.execSQL("DROP TABLE IF EXISTS " + tempTableScreenShot);
        }
    }

    // Renames the table to "<name>_tmp" and returns the new name.
    @NonNull private static String renameTable(final SQLiteDatabase db, final String tableToRename) {
        final String newTableName = tableToRename + "_tmp";
        // ALTER TABLE throws when the source table is missing or the _tmp name is taken; each
        // caller catches that and creates an empty table instead of copying.
        db.execSQL("ALTER TABLE " + tableToRename + " RENAME TO " + newTableName);
        return newTableName;
    }

    /**
     * Copies file_id and print_folder_date but not _id, so the copied rows get new ids. The inner
     * join with file keeps only rows whose file_id matches an existing file; e.g. a row that
     * points at a deleted file id is left out.
     */
    private void copyOldPrintFolderData(final SQLiteDatabase db, final String tempPrintFolderTable) {
        final String sqlString = "INSERT INTO print_folder (file_id, print_folder_date)  SELECT a.file_id, a.print_folder_date FROM "
                + tempPrintFolderTable + " a, file b WHERE a.file_id = b._id";

        logger.b("VaultDatabase", "sql for copyOldPrintFolderData is: %s", sqlString);
        try {
            db.execSQL(sqlString);
        } catch (SQLException e) {
            logger.a("VaultDatabase", "Exception while copying data from old table in copyOldPrintFolderData", e);
        }
        // The temp table is dropped even when the copy failed, and in that case print_folder stays
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + tempPrintFolderTable);
    }

    /**
     * Wipes every listed index, trigger, table and view, in that order, then rebuilds the schema
     * with onCreate.
     */
    private void dropOldData(final SQLiteDatabase db) {
        for (String indexedColumnName : indexedColumns) {
            logger.b("VaultDatabase", "dropOldData(), drop index : %s ", indexedColumnName);
            // E.g. "favorite" gives DROP INDEX IF EXISTS favoriteIndex;.
            db.execSQL("DROP INDEX IF EXISTS " + indexedColumnName + "Index" + ';');
        }

        for (String triggerName : triggerNames) {
            logger.b("VaultDatabase", "dropOldData(), drop trigger : %s ", triggerName);
            db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
        }

        for (String tableName : tableNames) {
            logger.b("VaultDatabase", "dropOldData(), drop table : %s ", tableName);
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }

        for (String viewName : viewNames) {
            logger.b("VaultDatabase", "dropOldData(), drop view : %s ", viewName);
            db.execSQL("DROP VIEW IF EXISTS " + viewName);
        }
        onCreate(db);
        // The two preference calls run only after onCreate succeeds; if a drop or a create throws,
        // they are skipped and the upgrade rolls back.
        repositoryUtil.saveInitialSyncFinished2(false);
        repositoryUtil.resetPartiallySyncStatus();
    }

    /**
     * Same rebuild as migrateScreenshots, here for scan_path_albums with file_Id and source_path,
     * except that the new table is created with IF NOT EXISTS.
     */
    private void migrateScanPathAlbums(final SQLiteDatabase db) {
        logger.b("VaultDatabase", "Updating scan_path_albums table");
        String tempTableScanPathAlbums = null;
        try {
            logger.b("VaultDatabase", "Renaming scan_path_albums table");
            tempTableScanPathAlbums = renameTable(db, "scan_path_albums");
        } catch (SQLException e) {
            logger.a("VaultDatabase", "Failed to rename scan_path_albums table", e);
        }

        logger.b("VaultDatabase", "Create new scan_path_albums table");
        // If the rename failed but the table is there, IF NOT EXISTS keeps the old table and
        // nothing is copied.
        db.execSQL("CREATE TABLE IF NOT EXISTS scan_path_albums (file_Id  INTEGER PRIMARY KEY,source_path TEXT, FOREIGN KEY(file_Id) REFERENCES file(_id), UNIQUE (file_Id))");

        if (tempTableScanPathAlbums != null) {
            logger.b("VaultDatabase", "Copy old info of new scan_path_albums table to the new one");

            final String sqlString = "INSERT INTO scan_path_albums (file_Id, source_path)  SELECT a.file_Id, a.source_path FROM "
                    + tempTableScanPathAlbums + " a";

            logger.b("VaultDatabase", "sql for copyOldPrintFolderData is: %s", sqlString);
            db.execSQL(sqlString);
            logger.b("VaultDatabase", "Deleting old new scan_path_albums table");
            db.execSQL("DROP TABLE IF EXISTS " + tempTableScanPathAlbums);
        }
    }

    /**
     * The hook that onUpgrade calls out to. If shouldDropAll(oldVersion) returns true, all data is
     * wiped and rebuilt; otherwise migrate runs after the built-in steps, inside the same upgrade
     * transaction, with the same old and new versions.
     */
    public interface UpgradeHandler {
        boolean shouldDropAll(int oldVersion);

        void migrate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Deletes all rows from the seven tables onCreate builds but keeps the schema, all in one
     * transaction. Every exception is logged and swallowed, so callers cannot tell whether
     * anything was deleted.
     */
    public final void clearAllData() {
        try {
            logger.b("VaultDatabase", "clear db started");
            // Opening can itself run onCreate or onUpgrade, and a failure there ends up in the
            // outer catch.
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // Child tables go before the tables they reference, first file and then
                // repository, because onOpen has turned on foreign-key enforcement.
                db.execSQL("DELETE FROM " + "print_folder");
                db.execSQL("DELETE FROM " + "screenshots");
                db.execSQL("DELETE FROM " + "clientgenerated");
                db.execSQL("DELETE FROM " + "scan_path_albums");
                db.execSQL("DELETE FROM " + "file");
                db.execSQL("DELETE FROM " + "repository_client_attributes");
                db.execSQL("DELETE FROM " + "repository");
                // The transaction is marked successful only after all seven deletes, so
                // endTransaction either commits all of them or, after any failure, rolls them all
                // back.
                db.setTransactionSuccessful();
                logger.b("VaultDatabase", "clear db succeed");
            } catch (Exception e) {
                logger.b("VaultDatabase", "clearData, 1,  exc: %s ", e);
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            logger.b("VaultDatabase", "clearData, 2, exc: %s", e);
        }

    }
}
