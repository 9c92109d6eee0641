/*
 * Builds and checks the SQLite database that holds the mappings and settings tables at schema
 * version 7. createOpenHelper wires a RoomOpenHelper delegate that creates or drops both tables,
 * forwards create, open and destructive-migration events to registered callbacks, and on open
 * compares each table's live layout with the expected one. The invalidation tracker watches both
 * tables so observers learn of writes, and clearAllTables empties them in one transaction before
 * compacting the file. The DAO is created lazily against this instance and shared by every
 * settingsDao call.
 */
package com.minonia.android.settings.room.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.minonia.android.settings.room.dao.SettingsDao
import com.minonia.android.settings.room.dao.SettingsDaoMarker
import com.minonia.android.settings.room.dao.SettingsDao_Impl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class SettingsDatabase_Impl : SettingsDatabase() {
  /**
   * Built on first access and then reused; Kotlin's default lazy is synchronized, so concurrent
   * first calls still get one DAO.
   */
  private val _settingsDao: Lazy<SettingsDao> = lazy {
        SettingsDao_Impl(this)
    }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 7; the open helper compares it with the version stored in the file to choose
    // between create, upgrade or downgrade.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(7) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Both tables use an autoincrementing _id key and NOT NULL on every column, matching the
        // layout onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mappings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mdn_number` TEXT NOT NULL, `f1_user_name` TEXT NOT NULL, `device_user_name` TEXT NOT NULL, `is_native` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `dirty` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the identity hash also passed to RoomOpenHelper below, so later opens can tell
        // whether the file was built for this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3febf0604754507558fe60d8dbc5d12')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `mappings`")
        db.execSQL("DROP TABLE IF EXISTS `settings`")
        // Callbacks hear of a destructive migration only after both tables are dropped.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored before the tracker and callbacks run, so they can already use it.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drops full-text-search sync triggers before migrations alter tables.
        dropFtsSyncTriggers(db)
      }

      // Each table is described as expected, read back from the file with TableInfo.read, and
      // compared; the first mismatch returns false with both descriptions, so settings is not
      // checked when mappings already differs.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsMappings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // Arguments are name, SQL type, not-null, primary-key position (1 only for _id, 0 for the
        // rest) and default value (none).
        _columnsMappings.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMappings.put("mdn_number", TableInfo.Column("mdn_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMappings.put("f1_user_name", TableInfo.Column("f1_user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMappings.put("device_user_name", TableInfo.Column("device_user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMappings.put("is_native", TableInfo.Column("is_native", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMappings: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMappings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMappings: TableInfo = TableInfo("mappings", _columnsMappings, _foreignKeysMappings,
            _indicesMappings)
        val _existingMappings: TableInfo = TableInfo.read(db, "mappings")
        if (!_infoMappings.equals(_existingMappings)) {
          return RoomOpenHelper.ValidationResult(false, """
              |mappings(com.minonia.android.settings.room.entity.Mappings).
              | Expected:
              |""".trimMargin() + _infoMappings + """
              |
              | Found:
              |""".trimMargin() + _existingMappings)
        }
        // Example: a file whose settings table lacks the dirty column reads back four columns,
        // fails equals, and the open reports both Expected and Found layouts.
        val _columnsSettings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsSettings.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSettings: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSettings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings,
            _indicesSettings)
        val _existingSettings: TableInfo = TableInfo.read(db, "settings")
        if (!_infoSettings.equals(_existingSettings)) {
          return RoomOpenHelper.ValidationResult(false, """
              |settings(com.minonia.android.settings.room.entity.Settings).
              | Expected:
              |""".trimMargin() + _infoSettings + """
              |
              | Found:
              |""".trimMargin() + _existingSettings)
        }
        // Reached only when both tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a3febf0604754507558fe60d8dbc5d12", "735f25a3cf2a956d83ada937e7c9bded")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory from the configuration picks the concrete helper; this callback receives its
    // create, open and upgrade events.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow tables or views, so only writes to these two table names invalidate observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "mappings", "settings")
  }

  public override fun clearAllTables() {
    // Foreign keys are not handled; neither table declares any.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `mappings`")
      _db.execSQL("DELETE FROM `settings`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The write-ahead-log checkpoint and vacuum run even if a delete threw, because they sit in
      // finally.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Neither DAO class needs a type converter, so both map to empty lists.
    _typeConvertersMap.put(SettingsDaoMarker::class.java, Collections.emptyList())
    _typeConvertersMap.put(SettingsDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto migrations are generated; the empty list is returned whatever spec map is passed.
    val _autoMigrations: List<Migration> = Arrays.asList()
    return _autoMigrations
  }

  public override fun settingsDao(): SettingsDao = _settingsDao.value
}
