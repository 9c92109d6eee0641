package com.minonia.android.features.locations.mapview.view;

import java.util.Iterator;
import java.util.List;

import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem;

import kotlin.collections.Grouping;

/**
 * Groups map cluster items by locality, for use with the Kotlin grouping operations such as
 * eachCount.
 */
public final class MapItemGrouping implements Grouping<MapClusterItem, String> {
    /**
     * Raw list; every element must be a MapClusterItem or iterating the grouping throws ClassCastException.
     */
    final List items;

    public MapItemGrouping(List items) {
        this.items = items;
    }

    @Override
    public final String keyOf(MapClusterItem o) {
        // Items with a null locality end up together under a null key.
        return o.getLocality();
    }

    @Override
    public final Iterator<MapClusterItem> sourceIterator() {
        return items.iterator();
    }
}
