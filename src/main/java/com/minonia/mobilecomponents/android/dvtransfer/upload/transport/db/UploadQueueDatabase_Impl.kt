/*
 * Builds the Room database behind the upload queue. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, validates and opens the single upload_queue table at schema
 * version 2, then passes it to the configured SQLite open-helper factory. When the database opens,
 * onOpen keeps the handle and starts the invalidation tracker, which watches upload_queue. Version
 * 1 files are upgraded through FileIdMigration. The DAO is built lazily once per database and
 * shared by all callers, and clearAllTables empties the table in a transaction before compacting
 * the file.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao_Impl

internal class UploadQueueDatabase_Impl : UploadQueueDatabase() {
    /**
     * Volatile so that a DAO published under the lock in getUploadQueueDao is visible to threads
     * taking the unlocked fast path.
     */
    @Volatile
    private var uploadQueueDao: UploadQueueDao_Impl? = null
    override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val openHelper =
            androidx.room.RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(2) {
                    override fun createAllTables(db: SupportSQLiteDatabase) {
                        // request_id is the primary key, so a second row with the same id
                        // conflicts; file_id defaults to '' so inserts that omit it still satisfy
                        // NOT NULL.
                        db.execSQL(
                            ("CREATE TABLE IF NOT EXISTS `upload_queue` (" +
                                "`request_id` TEXT NOT NULL, " +
                                "`check_sum` TEXT NOT NULL, " +
                                "`file_id` TEXT NOT NULL DEFAULT '', PRIMARY KEY(" +
                                "`request_id`))"),
                        )
                        // The single row with id 42 stores the schema hash that Room checks on
                        // open; INSERT OR REPLACE keeps it a single row.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                        db.execSQL(
                            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f886f81bb3d75061a9448557174f71e')",
                        )
                    }

                    // Dropping the table loses every queued row, so each registered callback is
                    // told through onDestructiveMigration after the drop; a null callback list is
                    // skipped.
                    override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `upload_queue`")
                        val _closingCallbacks =
                            mCallbacks
                        if (_closingCallbacks != null) {
                            var _i = 0
                            val _size = _closingCallbacks.size
                            while (_i < _size) {
                                _closingCallbacks.get(_i).onDestructiveMigration(db)
                                _i++
                            }
                        }
                    }

                    override fun onCreate(db: SupportSQLiteDatabase) {
                        val _openCallbacks =
                            mCallbacks
                        if (_openCallbacks != null) {
                            var _i = 0
                            val _size = _openCallbacks.size
                            while (_i < _size) {
                                _openCallbacks.get(_i).onCreate(db)
                                _i++
                            }
                        }
                    }

                    // mDatabase must be set and the tracker initialised on this handle before the
                    // callbacks run, so callbacks that query or observe see a ready database.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        mDatabase = db
                        internalInitInvalidationTracker(db)
                        val _openCallbacks =
                            mCallbacks
                        if (_openCallbacks != null) {
                            var _i = 0
                            val _size = _openCallbacks.size
                            while (_i < _size) {
                                _openCallbacks.get(_i).onOpen(db)
                                _i++
                            }
                        }
                    }

                    // Runs before migrations and drops Room's full-text-search sync triggers so
                    // they cannot fire while tables are rewritten.
                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        androidx.room.util.dropFtsSyncTriggers(db)
                    }

                    // Rebuilds the expected shape of upload_queue and compares it with what
                    // TableInfo.read finds in the file; any difference in columns, types,
                    // nullability, key positions or defaults fails validation with an
                    // Expected/Found message.
                    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        val _columnsUploadQueue =
                            HashMap<String, androidx.room.util.TableInfo.Column>(3)
                        // Arguments are name, declared type, not-null flag, primary-key position
                        // (1 for request_id, the only key column, and 0 for the others), default
                        // value and the origin flag.
                        _columnsUploadQueue.put(
                            "request_id",
                            androidx.room.util.TableInfo.Column(
                                "request_id", "TEXT", true,
                                1, null, 1
                            ),
                        )
                        _columnsUploadQueue.put(
                            "check_sum",
                            androidx.room.util.TableInfo.Column(
                                "check_sum", "TEXT", true,
                                0, null, 1
                            ),
                        )
                        // The expected default is the quoted SQL literal '', which matches the DDL
                        // in createAllTables; any other default text would fail validation.
                        _columnsUploadQueue.put(
                            "file_id",
                            androidx.room.util.TableInfo.Column(
                                "file_id", "TEXT", true,
                                0, "''", 1
                            ),
                        )
                        val _foreignKeysUploadQueue = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
                        val _indicesUploadQueue = HashSet<androidx.room.util.TableInfo.Index>(0)
                        val _infoUploadQueue =
                            androidx.room.util.TableInfo(
                                "upload_queue", _columnsUploadQueue,
                                _foreignKeysUploadQueue, _indicesUploadQueue,
                            )
                        val _existingUploadQueue: androidx.room.util.TableInfo =
                            TableInfo.read(db, "upload_queue")
                        // A mismatch is returned rather than thrown; Room turns a false result
                        // into an error on open.
                        if (!_infoUploadQueue.equals(_existingUploadQueue)) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                ("upload_queue(com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db." +
                                        "entity.UploadQueueEntity).\n" +
                                        " Expected:\n" + _infoUploadQueue + "\n" +
                                        " Found:\n" + _existingUploadQueue),
                            )
                        }
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                "5f886f81bb3d75061a9448557174f71e",
                "1b208d89573192f805413f9025897580",
            )
        // The RoomOpenHelper is installed as the SQLite callback, so its create, upgrade and open
        // hooks fire when the factory's helper opens the named file.
        val _sqliteConfig =
            androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build()
        val _db = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _db
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            HashMap(0),
            HashMap(0),
            "upload_queue",
        )

    /**
     * Must not run on the main thread. After the delete commits, a full WAL checkpoint moves the
     * log into the main file. VACUUM runs only when no outer transaction is still open, because
     * SQLite rejects VACUUM inside a transaction.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `upload_queue`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * FileIdMigration is the only step and goes from version 1 to 2; the spec map is unused
     * because getRequiredAutoMigrationSpecs returns none.
     */
    override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<androidx.room.migration.Migration> =
        listOf(
            FileIdMigration(1, 2),
        )

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[UploadQueueDao::class.java] = emptyList()
        return _typeConvertersMap
    }

    /**
     * Double-checked locking. The unlocked read avoids synchronizing once the DAO exists. The
     * second check under the lock stops racing threads from building separate instances, so every
     * caller gets the same UploadQueueDao_Impl.
     */
    override fun getUploadQueueDao(): UploadQueueDao {
        if (uploadQueueDao != null) {
            return uploadQueueDao!!
        } else {
            synchronized(this) {
                if (uploadQueueDao == null) {
                    uploadQueueDao = UploadQueueDao_Impl(this)
                }
                return uploadQueueDao!!
            }
        }
    }
}
