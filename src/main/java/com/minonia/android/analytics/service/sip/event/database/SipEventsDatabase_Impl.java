/*
 * Room database implementation for SipEventCacheEntity rows, kept in a single sip_event table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table at
 * schema version 1 and starts change tracking when the database opens. clearAllTables wipes the
 * table and compacts the file. getSipEventDao lazily builds one shared SipEventDaoImpl bound to
 * this database.
 */
package com.minonia.android.analytics.service.sip.event.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SipEventsDatabase_Impl extends SipEventsDatabase {
  private volatile SipEventDao _sipEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version. A stored database with another version goes through Room's
    // migration handling, where dropAllTables serves a destructive rebuild.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror SipEventCacheEntity. uid is the primary key, so a second row with the
        // same uid conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sip_event` (`uid` TEXT NOT NULL, `event_name` TEXT NOT NULL, `module_name` TEXT NOT NULL, `event_payload` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash also passed to RoomOpenHelper below, which Room compares on
        // later opens to detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ec2432d20a235f620e1567b8e801c6d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sip_event`");
        // Registered callbacks learn that all stored events were discarded by a destructive
        // migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle for later DAO work, then starts change tracking on it before any
        // user onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given as name, SQL type, not-null flag and primary key position, where
        // uid is 1 and the other columns 0 because they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSipEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsSipEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipEvent.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipEvent.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipEvent.put("event_payload", new TableInfo.Column("event_payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSipEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSipEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSipEvent = new TableInfo("sip_event", _columnsSipEvent, _foreignKeysSipEvent, _indicesSipEvent);
        final TableInfo _existingSipEvent = TableInfo.read(_db, "sip_event");
        // Any difference from the table on disk, such as an extra column or a changed type, makes
        // opening fail with both descriptions in the message.
        if (!_infoSipEvent.equals(_existingSipEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "sip_event(com.minonia.android.analytics.service.sip.event.database.SipEventCacheEntity).\n"
                  + " Expected:\n" + _infoSipEvent + "\n"
                  + " Found:\n" + _existingSipEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9ec2432d20a235f620e1567b8e801c6d", "2b9678e062bca6433fee925c352efcd2");
    // configuration.name picks the database file, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only sip_event is observed; there are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sip_event");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sip_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even when the delete failed. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(SipEventDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist for schema version 1.
    return Arrays.asList();
  }

  @Override
  public SipEventDao getSipEventDao() {
    // Double-checked locking on the volatile field. The first check avoids locking once the DAO
    // exists; the second, inside synchronized, keeps two threads from creating separate instances.
    if (_sipEventDao != null) {
      return _sipEventDao;
    } else {
      synchronized(this) {
        if(_sipEventDao == null) {
          _sipEventDao = new SipEventDaoImpl(this);
        }
        return _sipEventDao;
      }
    }
  }
}
