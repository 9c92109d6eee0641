/*
 * Declares the event cache operations that the Room implementation carries out: reading a batch,
 * adding one event, and removing events.
 */
package com.minonia.android.analytics.service.sip.event.database;

import java.util.ArrayList;
import java.util.List;

public interface SipEventDao {
    List<SipEventCacheEntity> getEvents();

    void insert(SipEventCacheEntity event);

    void deleteAll();

    // Deletes the given events.
    void insertAll(List<SipEventCacheEntity> events);
}
