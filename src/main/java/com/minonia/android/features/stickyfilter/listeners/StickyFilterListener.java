/*
 * Callback invoked when a sticky filter is selected, passing an int and a string.
 */
package com.minonia.android.features.stickyfilter.listeners;

public interface StickyFilterListener {
    void onStickyFilterSelected(int i, String str);
}
