/*
 * A single Comparator whose sortType selects both the element type and the rule: 0 sorts Map.Entry
 * by String key ascending, 1 puts critical SpotlightTipCardModel items first, 2 sorts Pair by its
 * Integer first value ascending, and any other value sorts MapClusterItem by date taken. Elements
 * must match the chosen type, or compare throws a ClassCastException.
 */
package com.minonia.android.features.locations.data;

import com.minonia.android.features.spotlight.SpotlightTipCardModel;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem;

import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;

public final class SortingComparator implements Comparator {
    public final int sortType;

    public SortingComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.sortType) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
            case 1:
                // The arguments are swapped, so if a is critical and b is not,
                // compareValues(false, true) is negative and a comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((SpotlightTipCardModel) b).isCritical(), ((SpotlightTipCardModel) a).isCritical());
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Pair) a).getFirst(), (Integer) ((Pair) b).getFirst());
            default:
                return compareDateTaken(a, b);
        }
    }

    // Newest date taken first
    private int compareDateTaken(Object a, Object b) {
        // Null dates rank lowest in compareValues, and because b is passed first they end up last.
        int compare = kotlin.comparisons.ComparisonsKt.compareValues(((ClientSyncFolderItem) ((MapClusterItem) b).getFolderItem()).getDateTaken(),
                ((ClientSyncFolderItem) ((MapClusterItem) a).getFolderItem()).getDateTaken());
        return compare;
    }

}
