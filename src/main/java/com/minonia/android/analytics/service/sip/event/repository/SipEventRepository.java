package com.minonia.android.analytics.service.sip.event.repository;

import com.minonia.android.analytics.service.sip.event.database.SipEventCacheEntity;
import com.minonia.android.analytics.service.sip.network.SipEventPayload;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Access to cached SIP events.
 */
public interface SipEventRepository {
    /**
     * LinkedHashMap keeps insertion order.
     */
    LinkedHashMap getEventsMap();
    void add2(String name, SipEventPayload eventPayload);
    void clear();
    void save(List<SipEventCacheEntity> entities);
}
