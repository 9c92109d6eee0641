/*
 * Supplies the unconditional DELETE that deleteAll runs, wiping every cached event; Room compiles
 * it once and shares it between acquire and release calls.
 */
package com.minonia.android.analytics.service.sip.event.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class SipEventDeleteAllStatement extends SharedSQLiteStatement {
    public SipEventDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sip_event";
    }
}
