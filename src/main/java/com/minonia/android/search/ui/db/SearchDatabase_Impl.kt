/*
 * Room database implementation for two tables, `tags` and `hints`, at schema version 2.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates those
 * tables. On open, the delegate stores the database handle and starts invalidation tracking, and
 * the helper factory from the configuration then wraps it. Both DAOs are built lazily, once, and
 * share this database instance. clearAllTables empties both tables in one transaction and then
 * compacts the file.
 */
package com.minonia.android.search.ui.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.minonia.android.search.ui.db.hint.HintDao
import com.minonia.android.search.ui.db.hint.HintDaoImpl
import com.minonia.android.search.ui.db.recent.RecentDao
import com.minonia.android.search.ui.db.recent.RecentDaoImpl
import java.util.Arrays
import java.util.Collections

@Suppress("UNCHECKED_CAST")
public class SearchDatabase_Impl : SearchDatabase() {
    /**
     * Created on first access under a lock on this database object, so concurrent callers all get
     * the same DAO instance.
     */
    private val _recentDao: Lazy<RecentDao> = lazy(this) {
        RecentDaoImpl(this@SearchDatabase_Impl)
    }

    private val _hintDao: Lazy<HintDao> = lazy(this) {
        HintDaoImpl(this@SearchDatabase_Impl)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 2 passed to the delegate is the schema version, and the two strings after the
        // delegate are the identity hash and the legacy hash that Room checks on open.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // tagName is the primary key, so a second row with the same tag name conflicts
                // instead of being added, while timeStamp values may repeat.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`timeStamp` INTEGER NOT NULL, `tagName` TEXT NOT NULL, PRIMARY KEY(`tagName`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `hints` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))")
                // Stores the identity hash in the fixed row with id 42, so that a later open can
                // tell whether the schema changed without a version bump.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee7476108a8fb7db930ec0b542a1f337')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `tags`")
                db.execSQL("DROP TABLE IF EXISTS `hints`")
                if (mCallbacks != null) {
                    for (_i: Int in mCallbacks!!.indices) {
                        // registered callbacks have nothing to run here; each one is only touched
                        mCallbacks!![_i].javaClass
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i: Int in mCallbacks!!.indices) {
                        // each registered callback runs its create hook
                        mCallbacks!![_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The handle is stored and the tracker initialized before the callbacks run, so a
                // callback that queries through this database finds it ready.
                mDatabase = db
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    for (_i: Int in mCallbacks!!.indices) {
                        mCallbacks!![_i].onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Clears any FTS content-sync triggers before a migration alters tables.
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each Column gives the name, type affinity, not-null flag, position in the
                // primary key (0 means not part of it) and default value; here timeStamp is at
                // position 0 and tagName at position 1.
                val _columnsTags: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsTags.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1))
                _columnsTags.put("tagName", TableInfo.Column("tagName", "TEXT", true, 1, null, 1))
                val _foreignKeysTags: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesTags: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
                // Reads the real columns, foreign keys and indices from the opened file; any
                // difference, such as a nullable tagName, fails validation with both descriptions
                // in the message.
                val _existingTags: TableInfo = TableInfo.read(db, "tags")
                if (!_infoTags.equals(_existingTags)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "tags(com.minonia.android.search.ui.db.recent.TagEntry).\n"
                                    + " Expected:\n" + _infoTags + "\n"
                                    + " Found:\n" + _existingTags)
                }
                val _columnsHints: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(1)
                _columnsHints.put("name", TableInfo.Column("name", "TEXT", true, 1, null, 1))
                val _foreignKeysHints: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesHints: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoHints: TableInfo = TableInfo("hints", _columnsHints, _foreignKeysHints, _indicesHints)
                val _existingHints: TableInfo = TableInfo.read(db, "hints")
                if (!_infoHints.equals(_existingHints)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "hints(com.minonia.android.search.ui.db.hint.SearchHintEntry).\n"
                                    + " Expected:\n" + _infoHints + "\n"
                                    + " Found:\n" + _existingHints)
                }
                // Both tables match, so the open goes ahead.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "ee7476108a8fb7db930ec0b542a1f337", "c8b54e80afd8bcba8ae5b08d39466231")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        // The factory from the configuration picks the concrete SQLite helper; a null name from
        // the configuration gives an in-memory database.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * There are no views or shadow tables to map, so both maps are empty and only `tags` and
     * `hints` are watched for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0),
            HashMap<String, Set<String>>(0), "tags", "hints")

    override fun clearAllTables() {
        // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM
        // block.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `tags`")
            _db.execSQL("DELETE FROM `hints`")
            super.setTransactionSuccessful()
        } finally {
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file; VACUUM runs only when no outer transaction is still open, because SQLite
            // rejects VACUUM inside a transaction.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * There are no auto-migrations, so both the required spec set and the migration list are
     * empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<androidx.room.migration.Migration> = Arrays.asList<androidx.room.migration.Migration>()

    /**
     * Maps each DAO to the type converters it needs, which is none for both.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
                HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(RecentDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(HintDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns the single lazily built instance, so repeated calls give the same object.
     */
    public override fun getRecentDao(): RecentDao = _recentDao.value

    public override fun getHintDao(): HintDao = _hintDao.value
}
