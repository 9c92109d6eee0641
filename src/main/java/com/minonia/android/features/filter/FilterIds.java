package com.minonia.android.features.filter;

/**
 * Holds the ids of the filter options.
 */
public final class FilterIds {

    private static final int[] ids = {1, 2};

    /**
     * Returns the shared array itself, so a caller that writes into it changes the ids for every
     * later caller.
     */
    public static final int[] ids() {
        return ids;
    }

}
