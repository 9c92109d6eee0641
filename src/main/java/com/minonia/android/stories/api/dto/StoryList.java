/*
 * Holds a mutable story list; getItems returns the live list itself, not a copy.
 */
package com.minonia.android.stories.api.dto;

import java.util.ArrayList;

public final class StoryList {
    private ArrayList items = new ArrayList<>();

    public final ArrayList getItems() {
        return this.items;
    }
}
