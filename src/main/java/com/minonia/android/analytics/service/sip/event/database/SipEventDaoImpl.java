/*
 * Runs the event cache's SQL on a Room database. Each method first asserts it is off the main
 * thread, then either reads rows into entities or writes through an adapter or a shared statement.
 * Writes run inside a transaction that is marked successful only after the statement finishes, and
 * endTransaction sits in finally, so a thrown error rolls the write back. The shared delete
 * statement, the query and its cursor are released in finally so later calls can reuse them.
 */
package com.minonia.android.analytics.service.sip.event.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public final class SipEventDaoImpl implements SipEventDao {
    private final SipEventsDatabase_Impl database;
    private final androidx.room.EntityInsertionAdapter<SipEventCacheEntity> insertionAdapter;
    private final androidx.room.EntityDeletionOrUpdateAdapter<SipEventCacheEntity> deletionAdapter;
    /**
     * Compiled once and reused; each acquire must be paired with a release, which deleteAll does
     * in finally even when the delete throws.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SipEventDaoImpl(SipEventsDatabase_Impl sipEventsDatabase_Impl) {
        this.database = sipEventsDatabase_Impl;
        this.insertionAdapter = new SipEventInsertionAdapter(sipEventsDatabase_Impl);
        this.deletionAdapter = new SipEventDeletionAdapter(sipEventsDatabase_Impl);
        this.deleteAllStatement = new SipEventDeleteAllStatement(sipEventsDatabase_Impl);
    }

    @Override
    public final void deleteAll() {
        RoomDatabase roomDatabase = this.database;
        // Room throws here when called on the main thread unless main-thread queries were allowed
        // when the database was built.
        roomDatabase.assertNotMainThread();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }

    @Override
    public final ArrayList getEvents() {
        // Returns at most 500 rows per call, with no ORDER BY. With 700 cached events a call
        // returns 500 of them, and the other 200 can only come back after some returned rows are
        // deleted.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * FROM sip_event LIMIT 500", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false);
        try {
            // Columns are found by name and a missing one throws, so the table's column order does
            // not matter.
            int uidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event_name");
            int moduleNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module_name");
            int payloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event_payload");
            // Capacity equals the row count, which the LIMIT keeps at 500 or fewer.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ArrayList result = arrayList;
                String payload = null;
                // Each column is checked for NULL first, so a stored null becomes a null field
                // instead of going through getString.
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String moduleName = cursor.isNull(moduleNameIndex) ? null : cursor.getString(moduleNameIndex);
                if (!cursor.isNull(payloadIndex)) {
                    payload = cursor.getString(payloadIndex);
                }
                result.add(new SipEventCacheEntity(uid, name, moduleName, payload));
                arrayList = result;
            }
            // An empty table yields an empty list, never null.
            return arrayList;
        } finally {
            cursor.close();
            // Returns the query object to Room's pool, so it must not be touched after this.
            query.release();
        }
    }

    @Override
    public final void insert(SipEventCacheEntity sipEventCacheEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // The adapter uses INSERT OR REPLACE, so an event that conflicts with a stored row on
            // a unique column overwrites that row instead of failing.
            this.insertionAdapter.insert(sipEventCacheEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void insertAll(List<SipEventCacheEntity> list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Runs the adapter's delete-by-uid once per list element inside this one transaction,
            // so either every matching row is removed or, if one delete throws, none are. Elements
            // whose uid is null or not stored remove nothing.
            this.deletionAdapter.handleMultiple(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
