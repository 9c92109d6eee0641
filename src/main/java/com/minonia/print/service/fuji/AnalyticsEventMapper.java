package com.minonia.print.service.fuji;

import com.minonia.android.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * Maps the print SDK's analytics events, by their name, onto the app's analytics events and
 * their attributes.
 */
public class AnalyticsEventMapper {

    public final Logger logger;
    private final Map<String, EventMapping> eventMap;

    public AnalyticsEventMapper(Logger logger, Map<String, EventMapping> eventMap) {
        this.logger = logger;
        this.eventMap = eventMap;
    }

    public Map<String, EventMapping> getEventMap() {
        return eventMap;
    }

    /** The app's analytics event for one SDK event, and the attributes copied into it. */
    public static class EventMapping {
        public final String analyticsEvent;
        public final List<AttributeMapping> attributes;

        public EventMapping(String analyticsEvent, List<AttributeMapping> attributes) {
            this.analyticsEvent = analyticsEvent;
            this.attributes = attributes;
        }
    }

    /** One attribute: the SDK event's extra read, and the analytics attribute it is sent as. */
    public static class AttributeMapping {
        public final String sourceKey;
        public final String targetKey;

        public AttributeMapping(String sourceKey, String targetKey) {
            this.sourceKey = sourceKey;
            this.targetKey = targetKey;
        }
    }
}
