/*
 * Declares the single callback that hands sort options to a view.
 */
package com.minonia.android.features.sort.view;

public interface SortOptionsView {
    void showSortOptions(String[] strArr, int[] iArr);
}
