/*
 * Backs the slideshow Room database with a single slideShowItems table. createOpenHelper supplies
 * a RoomOpenHelper delegate that creates the tables, stores a schema identity hash, validates the
 * on-disk table when it is opened, and on open records the live database and starts invalidation
 * tracking. clearAllTables empties the table inside a transaction off the main thread, and
 * getSlideShowDao lazily creates one DAO bound to this database. The hash written in
 * createAllTables must equal the identity hash passed to RoomOpenHelper, or Room treats the stored
 * schema as different.
 */
package com.minonia.android.slideshows.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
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
import java.util.Objects;
import java.util.Set;

public final class SlideShowDatabase_Impl extends SlideShowDatabase {
    /**
     * Volatile so that the unlocked read in getSlideShowDao sees a DAO fully built by another
     * thread.
     */
    private volatile SlideShowDaoImpl slideShowDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Only slideShowItems is tracked, with no shadow tables or views, so only writes to it
        // notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "slideShowItems");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; opening a file stored with another version sends
        // Room down its migration path.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // identifier is the primary key, so a second row with the same identifier
                // conflicts. uri is required and type may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `slideShowItems` (`uri` TEXT NOT NULL, `identifier` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`identifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single master row stores the identity hash that Room compares on every later
                // open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0c293e0242e6cb7d23eab389d935de5')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `slideShowItems`");
                if (SlideShowDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < SlideShowDatabase_Impl.this.mCallbacks.size(); i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) SlideShowDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (SlideShowDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < SlideShowDatabase_Impl.this.mCallbacks.size(); i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) SlideShowDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both work against the opened database.
                SlideShowDatabase_Impl.this.mDatabase = db;
                SlideShowDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (SlideShowDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < SlideShowDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) SlideShowDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears full-text-search sync triggers before migrating; this schema declares no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected layout: uri and type are TEXT, identifier is TEXT at primary-key
                // position 1, and uri and identifier are NOT NULL. Any difference in what SQLite
                // reports, such as a missing type column, fails with both layouts in the message.
                HashMap columns = new HashMap(3);
                columns.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
                columns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                TableInfo expected = new TableInfo("slideShowItems", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "slideShowItems");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "slideShowItems(com.minonia.android.slideshows.model.SlideshowItem).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f0c293e0242e6cb7d23eab389d935de5", "0566d82fa834e7c353db9a5e91eab92f");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        // The open helper becomes the callback of a configuration with the database name. Under
        // SupportSQLite rules a null name gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, matching the empty spec set below.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, endTransaction in finally rolls it back because the
            // transaction was never marked successful.
            super.beginTransaction();
            db.execSQL("DELETE FROM `slideShowItems`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run even after a failed delete. VACUUM is skipped while a
            // transaction is still open, since SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // SlideShowDao needs no type converters.
        map.put(SlideShowDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final SlideShowDao getSlideShowDao() {
        // Double-checked locking: the fast path returns without locking, and the synchronized
        // block checks again so that concurrent first calls create only one DAO.
        if (this.slideShowDao != null) {
            return this.slideShowDao;
        }
        synchronized (this) {
            if (this.slideShowDao == null) {
                this.slideShowDao = new SlideShowDaoImpl(this);
            }
            return this.slideShowDao;
        }
    }
}
