/*
 * Room database implementation holding a single table, jsonwebkeyset, keyed by the text column
 * kid. createOpenHelper hands a RoomOpenHelper delegate to the configured SQLite helper factory,
 * so table creation, schema validation and open handling all run through that delegate when the
 * database is first opened. The invalidation tracker watches the same table, and clearAllTables
 * empties it off the main thread. jsonWebKeyDao lazily builds one JsonWebKeyDaoImpl that every
 * caller then shares.
 */
package com.att.astb.lib.room

import androidx.room.RoomDatabase
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SdkRoomDatabase_Impl : SdkRoomDatabase() {
    /**
     * Volatile so that a DAO published under the lock in jsonWebKeyDao is seen by threads reading
     * it without the lock.
     */
    @Volatile
    private var dao: JsonWebKeyDaoImpl? = null

    override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        // Schema version 1; the two strings after the delegate are the identity and legacy hashes
        // that Room checks against the stored hash when the database opens.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `jsonwebkeyset` (`kid` TEXT NOT NULL, `key_use` TEXT, `key_algorithm` TEXT, `family_algorithm` TEXT, `modulus` TEXT, `exponent` TEXT, `key_cert` TEXT, `cert_thumbprint` TEXT, `cert_s256` TEXT, PRIMARY KEY(`kid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the same identity hash that is passed to RoomOpenHelper below; the two
                // must stay equal for a later open to accept this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '631f2b2866ede9a2dad19f80c84c2f1b')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Drops only the entity table; room_master_table is not touched here.
                db.execSQL("DROP TABLE IF EXISTS `jsonwebkeyset`")
                val _callbacks = (this@SdkRoomDatabase_Impl.mCallbacks as List<RoomDatabase.Callback>?)
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.javaClass
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = (this@SdkRoomDatabase_Impl.mCallbacks as List<RoomDatabase.Callback>?)
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.javaClass
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the opened database on the base class and starts the invalidation tracker
                // before user onOpen callbacks run, so those callbacks see a ready database.
                this@SdkRoomDatabase_Impl.mDatabase = db
                this@SdkRoomDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = (this@SdkRoomDatabase_Impl.mCallbacks as List<RoomDatabase.Callback>?)
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Clears any FTS sync triggers before a migration runs; this schema declares no
                // FTS tables.
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Capacity 9 matches the nine columns created above; each Column gives name, type,
                // not-null flag and primary-key position, so kid is the only not-null column and
                // is key position 1.
                val _columnsJsonwebkeyset: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(9)
                _columnsJsonwebkeyset.put("kid", androidx.room.util.TableInfo.Column("kid", "TEXT", true, 1, null, 1))
                _columnsJsonwebkeyset.put("key_use", androidx.room.util.TableInfo.Column("key_use", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("key_algorithm", androidx.room.util.TableInfo.Column("key_algorithm", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("family_algorithm", androidx.room.util.TableInfo.Column("family_algorithm", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("modulus", androidx.room.util.TableInfo.Column("modulus", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("exponent", androidx.room.util.TableInfo.Column("exponent", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("key_cert", androidx.room.util.TableInfo.Column("key_cert", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("cert_thumbprint", androidx.room.util.TableInfo.Column("cert_thumbprint", "TEXT", false, 0, null, 1))
                _columnsJsonwebkeyset.put("cert_s256", androidx.room.util.TableInfo.Column("cert_s256", "TEXT", false, 0, null, 1))
                val _foreignKeysJsonwebkeyset: HashSet<androidx.room.util.TableInfo.ForeignKey> = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
                val _indicesJsonwebkeyset: HashSet<androidx.room.util.TableInfo.Index> = HashSet<androidx.room.util.TableInfo.Index>(0)
                val _infoJsonwebkeyset: androidx.room.util.TableInfo = androidx.room.util.TableInfo("jsonwebkeyset", _columnsJsonwebkeyset, _foreignKeysJsonwebkeyset, _indicesJsonwebkeyset)
                val _existingJsonwebkeyset: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, "jsonwebkeyset")
                // Compares this expected layout with the table as read from disk; any difference
                // fails validation with a message printing both layouts.
                if (!_infoJsonwebkeyset.equals(_existingJsonwebkeyset)) {
                    return RoomOpenHelper.ValidationResult(false, (("jsonwebkeyset(com.att.astb.lib.room.JsonWebKeySet).\n"
                            + " Expected:\n") + _infoJsonwebkeyset) + "\n"
                            + " Found:\n"
                            + _existingJsonwebkeyset)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "631f2b2866ede9a2dad19f80c84c2f1b", "6ba764258a2ee43ab675aa0defe1f9c0")
        val _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfigBuilder.name(config.name)
        _sqliteConfigBuilder.callback(_openCallback)
        val _sqliteConfig: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
        // The helper comes from the configured factory, so the concrete SQLite implementation is
        // chosen by whoever built the configuration.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // There are no shadow tables or views, so both maps are empty and only jsonwebkeyset is
        // tracked for change notifications.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "jsonwebkeyset")
    }

    override fun clearAllTables() {
        // Checks that the caller is off the main thread, since the delete, checkpoint and VACUUM
        // below block on disk I/O.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `jsonwebkeyset`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even if the delete throws. The transaction is closed first, then a full WAL
            // checkpoint runs, and VACUUM runs only outside a transaction because SQLite refuses
            // it inside one.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>): List<androidx.room.migration.Migration> {
        // No auto-migrations are defined, so Room gets an empty list and needs no specs.
        return ArrayList<androidx.room.migration.Migration>()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.AutoMigrationSpec>> {
        return HashSet<Class<out androidx.room.migration.AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // The DAO is registered with an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(JsonWebKeyDao::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    public override fun jsonWebKeyDao(): JsonWebKeyDao {
        // Double-checked locking: the unlocked read serves the common case, and the second read
        // under the lock ensures only one JsonWebKeyDaoImpl is created even when threads race on
        // the first call.
        val _helper = dao
        if (_helper != null) {
            return _helper
        } else {
            synchronized(this) {
                var _current = dao
                if (_current == null) {
                    _current = JsonWebKeyDaoImpl(this)
                    dao = _current
                }
                return _current
            }
        }
    }
}
