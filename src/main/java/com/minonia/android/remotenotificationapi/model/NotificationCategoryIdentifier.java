/*
 * Defines four notification categories, each paired with a readable label that getValue returns.
 * The entries list is built once, when the class loads, from values().
 */
package com.minonia.android.remotenotificationapi.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationCategoryIdentifier {
    HF_DEFAULT("Hf Default"),
    CRITICAL_SYSTEM_ALERTS("Critical System Alerts"),
    SYSTEM_ALERTS("System Alerts"),
    APP_AWARENESS("App Awareness");

    private final String value;
    /**
     * Built once from values(), so getEntries hands every caller the same list, in declaration
     * order from HF_DEFAULT to APP_AWARENESS.
     */
    private static final EnumEntries<NotificationCategoryIdentifier> entries = EnumEntriesKt.enumEntries(values());

    NotificationCategoryIdentifier(String value) {
        this.value = value;
    }

    public static EnumEntries<NotificationCategoryIdentifier> getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
