/*
 * Sorts LocationItem values by the creation date of their folder item, newest first.
 */
package com.minonia.android.features.locations.data;

import java.util.Comparator;

public final class DateCreatedComparator<T> implements Comparator {
    @Override
    public final int compare(Object locItem1, Object locItem2) {
        // Swapping the arguments reverses the order, and compareValues ranks null lowest, so items
        // without a date sort last.
        return kotlin.comparisons.ComparisonsKt.compareValues(((LocationItem) locItem2).getFolderItem().getDateCreated(), ((LocationItem) locItem1).getFolderItem().getDateCreated());
    }
}
