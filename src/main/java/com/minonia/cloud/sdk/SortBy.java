/*
 * Defines sort options, each mapped by getType to a field-name string. DATE_UPLOADED and DEFAULT
 * both map to "versionCreated", so that string alone does not tell which constant produced it.
 */
package com.minonia.cloud.sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortBy {
    DATE_TAKEN("timelineDate"),
    DATE_UPLOADED("versionCreated"),
    DATE_ADDED("print_folder_date"),
    DEFAULT("versionCreated");

    private static final EnumEntries<SortBy> entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    SortBy(String str) {
        this.type = str;
    }

    public static EnumEntries<SortBy> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
