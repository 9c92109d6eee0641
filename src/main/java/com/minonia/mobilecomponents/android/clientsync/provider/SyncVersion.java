/*
 * Enumerates sync versions, each with a fixed integer code read through getValue: None is 0 and
 * NodeIdMigrationPerformed is 1. The Kotlin EnumEntries list is built once from values().
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncVersion {
    None(0),
    NodeIdMigrationPerformed(1);

    private final int value;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SyncVersion> getEntries() {
        return entries;
    }

    SyncVersion(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
