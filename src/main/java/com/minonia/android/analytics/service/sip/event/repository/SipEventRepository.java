/*
 * Declares the repository-level event cache: read cached events grouped under string keys, store a
 * named event payload, and delete either all events or a given list.
 */
package com.minonia.android.analytics.service.sip.event.repository;

import com.minonia.android.analytics.service.sip.event.database.SipEventCacheEntity;
import com.minonia.android.analytics.service.sip.network.SipEventPayload;

import java.util.Map;
import java.util.List;

public interface SipEventRepository {
    Map<String, List<SipEventCacheEntity>> getEventsMap();
    void storeSipEvent(String name, SipEventPayload eventPayload);
    void deleteAllSipEvents();
    void deleteSipEvents(List<SipEventCacheEntity> entities);
}
