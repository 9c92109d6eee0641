package com.bridato.syncdrive.android.model.analytics;

/**
 * Sends the account's storage usage as an analytics event; SyncStateController reports it when a
 * media backup finishes while the usage analytics are active.
 */
public interface UsageEventSender {

    void trackUsage(Object usage);
}
