package com.minonia.android.features.spotlight;

import java.util.Comparator;

/**
 * Chains after TipCardPriorityComparator, so full order is primary, then priority, then sort order.
 */
public final class TipCardSortOrderComparator<T> implements Comparator {
    final TipCardPriorityComparator primaryComparator;

    public TipCardSortOrderComparator(TipCardPriorityComparator priorityComparator) {
        this.primaryComparator = priorityComparator;
    }

    // Ties of the primary comparator are broken by sort order.
    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primaryComparator.compare(obj, obj2);
        // Sort order is compared as long values, so large values cannot overflow an int
        // subtraction.
        return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((SpotlightTipCardModel) obj).getSortOrder()), Long.valueOf(((SpotlightTipCardModel) obj2).getSortOrder())) : compare;
    }
}
