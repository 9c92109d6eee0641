/*
 * Sorts LocationItem values by date taken, newest first, with null dates last because the
 * arguments are swapped and compareValues ranks null lowest.
 */
package com.minonia.android.features.locations.data;

import java.util.Comparator;

public final class DateTakenComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LocationItem) o1).getFolderItem().getDateTaken(), ((LocationItem) o).getFolderItem().getDateTaken());
    }
}
