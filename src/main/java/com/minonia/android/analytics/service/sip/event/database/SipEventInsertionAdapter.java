/*
 * Binds an entity's four fields to the placeholders of an insert-or-replace on sip_event, in the
 * order uid, event_name, module_name and event_payload. These are the same column names that
 * getEvents reads back.
 */
package com.minonia.android.analytics.service.sip.event.database;

import androidx.room.RoomDatabase;

final class SipEventInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        SipEventCacheEntity sipEventCacheEntity = (SipEventCacheEntity) obj;
        // Each field that is null binds SQL NULL instead of being passed to bindString; the same
        // check repeats for positions 2 to 4.
        if (sipEventCacheEntity.getUid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sipEventCacheEntity.getUid());
        }
        if (sipEventCacheEntity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, sipEventCacheEntity.getName());
        }
        if (sipEventCacheEntity.getModuleName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, sipEventCacheEntity.getModuleName());
        }
        if (sipEventCacheEntity.getPayload() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, sipEventCacheEntity.getPayload());
        }
    }

    @Override
    public final String createQuery() {
        // The placeholder positions 1 to 4 must stay in step with the bind calls above. OR REPLACE
        // deletes any existing row that conflicts on a unique constraint before inserting the new
        // one.
        return "INSERT OR REPLACE INTO `sip_event` (`uid`,`event_name`,`module_name`,`event_payload`) VALUES (?,?,?,?)";
    }

    public SipEventInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
