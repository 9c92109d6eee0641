/*
 * Binds an event's uid as the only parameter of a delete-by-uid statement, which Room runs once
 * for each entity handed to the adapter.
 */
package com.minonia.android.analytics.service.sip.event.database;

import androidx.room.RoomDatabase;

final class SipEventDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        String uid = ((SipEventCacheEntity) obj).getUid();
        if (uid == null) {
            // A null uid binds NULL, and since `uid = NULL` is never true in SQL, such an entity
            // deletes no row.
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `sip_event` WHERE `uid` = ?";
    }

    public SipEventDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
