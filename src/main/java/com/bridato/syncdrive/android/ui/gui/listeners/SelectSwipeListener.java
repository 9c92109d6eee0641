package com.bridato.syncdrive.android.ui.gui.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a swipe over the list selects or deselects a run of items.
 */
public interface SelectSwipeListener {

    /**
     * The items from start to end (adapter positions) were swiped over; selected tells whether
     * they are to be selected or deselected.
     */
    void onSelectSwipeChange(RecyclerView recyclerView, int start, int end, boolean selected);
}
