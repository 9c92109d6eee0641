/*
 * Room database type that exposes the event DAO; a concrete subclass supplies getSipEventDao.
 */
package com.minonia.android.analytics.service.sip.event.database;

import androidx.room.RoomDatabase;

public abstract class SipEventsDatabase extends RoomDatabase {
    public abstract SipEventDao getSipEventDao();
}
