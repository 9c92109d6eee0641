package com.minonia.mobilecomponents.android.assetscanner.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection helpers for the scanners.
 */
final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Returns a new empty, mutable list. */
    static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
