/*
 * Lists the two kinds of story generation. Each constant carries a string equal to its own name,
 * and the constants are also exposed as Kotlin enum entries.
 */
package com.minonia.android.stories.api.dto;

import kotlin.enums.EnumEntriesKt;

public enum MediaStoryGenerationType {
    ENHANCED("ENHANCED"),
    STANDARD("STANDARD");
    /**
     * Built once during class initialization from values(), so it holds ENHANCED then STANDARD in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries<MediaStoryGenerationType> entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    MediaStoryGenerationType(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<MediaStoryGenerationType> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
