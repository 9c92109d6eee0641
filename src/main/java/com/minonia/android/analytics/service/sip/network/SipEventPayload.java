/*
 * Holds one event as sent over the network, and Gson writes its fields under the keys EVENT_NAME,
 * EVENT_ATTRIBUTES and EVENT_TIMESTAMP.
 */
package com.minonia.android.analytics.service.sip.network;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SipEventPayload {

    @SerializedName("EVENT_NAME")
    private final String name;

    @SerializedName("EVENT_ATTRIBUTES")
    private final Map<String, String> attributes;

    @SerializedName("EVENT_TIMESTAMP")
    private long timestamp;

    public final Map<String, String> getAttributes() {
        return attributes;
    }

    public final String getName() {
        return name;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is wall-clock milliseconds taken at construction. The attribute map is stored
     * as the same reference, so later changes by the caller show up in the payload, and its
     * insertion order is the order Gson writes the attributes in.
     */
    public SipEventPayload (String name, LinkedHashMap remoteParameters) {
        this.name = name;
        this.attributes = remoteParameters;
        this.timestamp = System.currentTimeMillis();
    }
}
