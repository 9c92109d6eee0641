/*
 * Defines the two print campaign kinds, each carrying the lowercase string returned by getType.
 * getEntries returns a Kotlin EnumEntries list, built once from values().
 */
package com.minonia.android.print.service.api.campaign;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrintCampaignType {
    STICKY("sticky"),
    FLOATING("floating");

    private static final EnumEntries<PrintCampaignType> entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    PrintCampaignType(String str) {
        this.type = str;
    }

    public static EnumEntries<PrintCampaignType> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
