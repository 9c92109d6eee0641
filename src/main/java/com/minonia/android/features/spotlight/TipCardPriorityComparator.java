/*
 * Orders items by a given SortingComparator and breaks its ties by each item's integer priority,
 * in ascending order.
 */
package com.minonia.android.features.spotlight;

import com.minonia.android.features.locations.data.SortingComparator;

import java.util.Comparator;

public final class TipCardPriorityComparator<T> implements Comparator {
    final SortingComparator primaryComparator;

    public TipCardPriorityComparator(SortingComparator sortingComparator) {
        this.primaryComparator = sortingComparator;
    }

    // Ties of the primary comparator are broken by priority.
    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primaryComparator.compare(obj, obj2);
        // The tie-break casts both arguments to SpotlightTipCardModel, so only those models may be
        // compared. For example, a primary tie with priorities 2 and 5 gives a negative result,
        // which puts priority 2 first.
        return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((SpotlightTipCardModel) obj).getPriority()), Integer.valueOf(((SpotlightTipCardModel) obj2).getPriority())) : compare;
    }
}
