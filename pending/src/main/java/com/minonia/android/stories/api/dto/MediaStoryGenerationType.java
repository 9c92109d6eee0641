package com.minonia.android.stories.api.dto;

import kotlin.enums.b;

/**
 * Each constant carries a string equal to its own name.
 */
public enum MediaStoryGenerationType {
    ENHANCED("ENHANCED"),
    STANDARD("STANDARD");
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.a<MediaStoryGenerationType> entries = b.a(values());
    private final String type;

    MediaStoryGenerationType(String type) {
        this.type = type;
    }

    public static kotlin.enums.a<MediaStoryGenerationType> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
