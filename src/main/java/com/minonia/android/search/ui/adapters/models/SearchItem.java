/*
 * Models list entries for the search adapters as immutable pairs of an item-type number and
 * display text; the label, header and result subclasses add no state, so listeners and holders can
 * accept only the matching kind of item.
 */
package com.minonia.android.search.ui.adapters.models;

import androidx.annotation.NonNull;

/**
 * Base class of all search adapter items.
 */
public abstract class SearchItem {

    @NonNull
    private final String text;

    /**
     * View type the adapter uses to choose a holder; its value is supplied by the caller.
     */
    private final int itemType;

    public SearchItem(final int itemType, @NonNull final String text) {
        this.itemType = itemType;
        this.text = text;
    }

    @NonNull
    public final String getText() {
        return text;
    }

    public final int getItemType() {
        return itemType;
    }

    /**
     * Item representing a label.
     */
    public static final class LabelItem extends SearchItem {
        public LabelItem(final int itemType, @NonNull final String text) {
            super(itemType, text);
        }
    }

    /**
     * Item representing a header.
     */
    public static final class HeaderItem extends SearchItem {
        public HeaderItem(final int itemType, @NonNull final String text) {
            super(itemType, text);
        }
    }

    /**
     * Item representing a result.
     */
    public static final class ResultItem extends SearchItem {
        public ResultItem(final int itemType, @NonNull final String text) {
            super(itemType, text);
        }
    }
}
