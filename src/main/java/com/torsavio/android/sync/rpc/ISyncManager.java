package com.torsavio.android.sync.rpc;

import java.util.Map;

/**
 * The sync service's entry point for events raised outside it (alarms, broadcasts).
 */
public interface ISyncManager {

    void processEvent(String eventName, Map<String, Object> eventTriggeringData);
}
