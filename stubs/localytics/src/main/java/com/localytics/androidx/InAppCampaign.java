/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * A plain local analytics stand-in: it keeps what the app sets in memory, sends nothing and
 * has no inbox or in-app campaigns. Only the members the app calls.
 */
package com.localytics.androidx;

import java.util.Map;

public final class InAppCampaign {

    private final String eventName;
    private final Map<String, String> eventAttributes;

    InAppCampaign(String eventName, Map<String, String> eventAttributes) {
        this.eventName = eventName;
        this.eventAttributes = eventAttributes;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }
}
