/*
 * Implements StoryDb on top of Room by creating, opening, validating and clearing a SQLite schema
 * of four tables. There are two description tables, and each has an item table whose rows point to
 * a parent by storyId and are deleted along with it. Room calls createOpenHelper to get a helper
 * whose delegate builds the tables on first open, turns on foreign keys on every open, and checks
 * the live schema against the expected one. The invalidation tracker watches the same four tables,
 * so observers hear of writes to any of them. DAOs are built lazily, once per database instance,
 * and all share this database object.
 */
package com.minonia.android.stories.sharalike.db;

import androidx.room.RoomDatabase;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StoryDb_Impl extends StoryDb {
    /**
     * Written once under the lock in getStoryDao. It is volatile so a thread reading it outside
     * the lock sees a fully constructed DAO.
     */
    private volatile StoryDaoImpl storyDao;

    /**
     * Same lazy, volatile pattern as storyDao, served by getFlashbackDao.
     */
    private volatile FlashbackDaoImpl flashbackDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has a full-text shadow table and no view depends on
        // these tables.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only the tables named here report changes to observers, so a new table must be added to
        // this list as well as to the schema.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "story_description", "story_description_item", "flashback_description",
                "flashback_description_item");
    }

    @Override
    protected final androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Schema version 3. RoomOpenHelper compares it with the version stored in the file to
        // choose between creating, migrating, or opening as is. The first hash string passed at
        // the end of this call must equal the one inserted into room_master_table, or the identity
        // check on open fails.
        RoomOpenHelper open = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public final void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Runs only when the file has no schema yet. IF NOT EXISTS keeps it from failing
                // if some tables are already present.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_description` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `title` TEXT)");
                // Each item row is keyed by mediaId, so a media id belongs to at most one story.
                // Deleting a story_description row removes its items through ON DELETE CASCADE,
                // but only while foreign keys are enabled (see onOpen).
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_description_item` (`mediaId` TEXT NOT NULL, `storyId` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, PRIMARY KEY(`mediaId`), FOREIGN KEY(`storyId`) REFERENCES `story_description`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The storyId index lets the cascade and per-story lookups avoid scanning the
                // whole item table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_description_item_storyId` ON `story_description_item` (`storyId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `flashback_description` (`year` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `title` TEXT)");
                // Mirrors story_description_item but references flashback_description. Its mediaId
                // key is separate, so the same media id can appear here and in the story items.
                db.execSQL("CREATE TABLE IF NOT EXISTS `flashback_description_item` (`mediaId` TEXT NOT NULL, `storyId` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, PRIMARY KEY(`mediaId`), FOREIGN KEY(`storyId`) REFERENCES `flashback_description`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_flashback_description_item_storyId` ON `flashback_description_item` (`storyId`)");
                // Stores the identity hash that RoomOpenHelper checks on later opens. The value
                // inserted below must stay equal to the first hash string passed to
                // RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4776d17cc9d94984337ecc4b8fc4ecf4')");
            }

            @Override
            public final void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Used when a destructive path replaces the schema. Every table created in
                // createAllTables must be dropped here so that createAllTables can rebuild it
                // cleanly.
                db.execSQL("DROP TABLE IF EXISTS `story_description`");
                db.execSQL("DROP TABLE IF EXISTS `story_description_item`");
                db.execSQL("DROP TABLE IF EXISTS `flashback_description`");
                db.execSQL("DROP TABLE IF EXISTS `flashback_description_item`");
                if (StoryDb_Impl.this.mCallbacks != null) {
                    int _size = StoryDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) StoryDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (StoryDb_Impl.this.mCallbacks != null) {
                    int _size = StoryDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) StoryDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The open connection is stored on the database first, so the tracker setup and
                // the callbacks below can see it.
                StoryDb_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker on this connection so writes to the four
                // tracked tables can be detected.
                StoryDb_Impl.this.internalInitInvalidationTracker(db);
                if (StoryDb_Impl.this.mCallbacks != null) {
                    int _size = StoryDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback)StoryDb_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Runs before migrations, ahead of the schema check in onValidateSchema().
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The arguments give the column name, the SQL type, not-null, the primary-key
                // position (0 when not part of the key) and the default value. For example, id is
                // INTEGER, NOT NULL and the first key column, while title is nullable and not a
                // key.
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsStoryDescription = new HashMap<>(4);
                _columnsStoryDescription.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStoryDescription.put("startDate", new androidx.room.util.TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
                _columnsStoryDescription.put("endDate", new androidx.room.util.TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
                _columnsStoryDescription.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStoryDescription = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesStoryDescription = new HashSet<>(0);
                androidx.room.util.TableInfo _infoStoryDescription = new androidx.room.util.TableInfo("story_description", _columnsStoryDescription, _foreignKeysStoryDescription, _indicesStoryDescription);
                // Reads the table as it exists in the file. TableInfo equality compares columns,
                // foreign keys and indices, so any difference in type, nullability, key or index
                // makes this table fail.
                androidx.room.util.TableInfo _db = androidx.room.util.TableInfo.read(db, "story_description");
                // Returns on the first mismatching table, with both the expected and found layouts
                // in the message. Tables after it are not checked.
                if (!_infoStoryDescription.equals(_db))
                    return new RoomOpenHelper.ValidationResult(false, "story_description(com.minonia.android.stories.sharalike.db.model.StoryDescription).\n Expected:\n" + _infoStoryDescription + "\n Found:\n" + _db);
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsStoryDescriptionItem = new HashMap<>(3);
                _columnsStoryDescriptionItem.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
                _columnsStoryDescriptionItem.put("storyId", new androidx.room.util.TableInfo.Column("storyId", "INTEGER", true, 0, null, 1));
                _columnsStoryDescriptionItem.put("creationDate", new androidx.room.util.TableInfo.Column("creationDate", "INTEGER", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStoryDescriptionItem = new HashSet<>(1);
                // The arguments give the parent table, ON DELETE CASCADE, ON UPDATE NO ACTION, the
                // local column storyId and the parent column id. These must match the clause in
                // createAllTables exactly.
                _foreignKeysStoryDescriptionItem.add(new androidx.room.util.TableInfo.ForeignKey("story_description", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "storyId" }), Arrays.asList(new String[] { "id" })));
                HashSet<androidx.room.util.TableInfo.Index> _indicesStoryDescriptionItem = new HashSet<>(1);
                // A non-unique ascending index on storyId, matching the CREATE INDEX statement.
                _indicesStoryDescriptionItem.add(new androidx.room.util.TableInfo.Index("index_story_description_item_storyId", false, Arrays.asList(new String[] { "storyId" }), Arrays.asList(new String[] { "ASC" })));
                androidx.room.util.TableInfo _infoStoryDescriptionItem = new androidx.room.util.TableInfo("story_description_item", _columnsStoryDescriptionItem, _foreignKeysStoryDescriptionItem, _indicesStoryDescriptionItem);
                androidx.room.util.TableInfo _dbStoryDescriptionItem = androidx.room.util.TableInfo.read(db, "story_description_item");
                if (!_infoStoryDescriptionItem.equals(_dbStoryDescriptionItem))
                    return new RoomOpenHelper.ValidationResult(false, "story_description_item(com.minonia.android.stories.sharalike.db.model.StoryDescriptionItem).\n Expected:\n" + _infoStoryDescriptionItem + "\n Found:\n" + _dbStoryDescriptionItem);
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsFlashbackDescription = new HashMap<>(5);
                // year is put first, but entry order does not matter, because columns are matched
                // by name.
                _columnsFlashbackDescription.put("year", new androidx.room.util.TableInfo.Column("year", "INTEGER", true, 0, null, 1));
                _columnsFlashbackDescription.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFlashbackDescription.put("startDate", new androidx.room.util.TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
                _columnsFlashbackDescription.put("endDate", new androidx.room.util.TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
                _columnsFlashbackDescription.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFlashbackDescription = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesFlashbackDescription = new HashSet<>(0);
                androidx.room.util.TableInfo _infoFlashbackDescription = new androidx.room.util.TableInfo("flashback_description", _columnsFlashbackDescription, _foreignKeysFlashbackDescription, _indicesFlashbackDescription);
                androidx.room.util.TableInfo _dbFlashbackDescription = androidx.room.util.TableInfo.read(db, "flashback_description");
                if (!_infoFlashbackDescription.equals(_dbFlashbackDescription))
                    return new RoomOpenHelper.ValidationResult(false, "flashback_description(com.minonia.android.stories.sharalike.db.model.FlashbackDescription).\n Expected:\n" + _infoFlashbackDescription + "\n Found:\n" + _dbFlashbackDescription);
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsFlashbackDescriptionItem = new HashMap<>(3);
                _columnsFlashbackDescriptionItem.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
                _columnsFlashbackDescriptionItem.put("storyId", new androidx.room.util.TableInfo.Column("storyId", "INTEGER", true, 0, null, 1));
                _columnsFlashbackDescriptionItem.put("creationDate", new androidx.room.util.TableInfo.Column("creationDate", "INTEGER", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFlashbackDescriptionItem = new HashSet<>(1);
                _foreignKeysFlashbackDescriptionItem.add(new androidx.room.util.TableInfo.ForeignKey("flashback_description", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "storyId" }), Arrays.asList(new String[] { "id" })));
                HashSet<androidx.room.util.TableInfo.Index> _indicesFlashbackDescriptionItem = new HashSet<>(1);
                _indicesFlashbackDescriptionItem.add(new androidx.room.util.TableInfo.Index("index_flashback_description_item_storyId", false, Arrays.asList(new String[] { "storyId" }), Arrays.asList(new String[] { "ASC" })));
                androidx.room.util.TableInfo _infoFlashbackDescriptionItem = new androidx.room.util.TableInfo("flashback_description_item", _columnsFlashbackDescriptionItem, _foreignKeysFlashbackDescriptionItem, _indicesFlashbackDescriptionItem);
                androidx.room.util.TableInfo _dbFlashbackDescriptionItem = androidx.room.util.TableInfo.read(db, "flashback_description_item");
                if (!_infoFlashbackDescriptionItem.equals(_dbFlashbackDescriptionItem))
                    return new RoomOpenHelper.ValidationResult(false, "flashback_description_item(com.minonia.android.stories.sharalike.db.model.FlashbackDescriptionItem).\n Expected:\n" + _infoFlashbackDescriptionItem + "\n Found:\n" + _dbFlashbackDescriptionItem);
                // All four tables matched, so the open can proceed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },"4776d17cc9d94984337ecc4b8fc4ecf4", "5bcedb921d7078de74adad88e7e4ec59");
        // The configuration carries the file name from config and uses the RoomOpenHelper as its
        // callback, so create, upgrade and open events reach the delegate above. The factory
        // supplied in config builds the actual helper.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(open);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign-key checks to commit so the delete order cannot fail midway. With
            // enforcement on, deleting parent rows already cascades to their items.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `story_description`");
            db.execSQL("DELETE FROM `story_description_item`");
            db.execSQL("DELETE FROM `flashback_description`");
            db.execSQL("DELETE FROM `flashback_description_item`");
            // Success is marked only after all four deletes. If any delete throws, endTransaction
            // rolls the whole clear back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Forces the write-ahead log into the main file before VACUUM. The cursor is closed at
            // once because only the side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
            // beginTransaction above only nested, so the database is still in a transaction here
            // and VACUUM is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs type converters, so each maps to an empty list.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(FlashbackDao.class, Collections.emptyList());
        _typeConvertersMap.put(StoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final StoryDao getStoryDao() {
        // Fast path without locking once the DAO exists. The second check inside the lock keeps
        // two racing threads from each building one.
        if (storyDao != null)
            return storyDao;
        synchronized (this) {
            if (storyDao == null)
                storyDao = new StoryDaoImpl(this);
            StoryDao storyDao = this.storyDao;
            return storyDao;
        }
    }

    @Override
    public final FlashbackDao getFlashbackDao() {
        // Same double-checked creation as getStoryDao, guarded by the same lock on this instance.
        if (flashbackDao != null)
            return flashbackDao;
        synchronized (this) {
            if (flashbackDao == null)
                flashbackDao = new FlashbackDaoImpl(this);
            FlashbackDao flashbackDao = this.flashbackDao;
            return flashbackDao;
        }
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // Returns a new StoryDbMigration in a one-element list on each call. The map of specs
        // passed in is not consulted.
        return Arrays.asList(new androidx.room.migration.Migration[] { new StoryDbMigration() });
    }

    @Override
    public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, so the set is empty.
        return new HashSet<>();
    }
}
