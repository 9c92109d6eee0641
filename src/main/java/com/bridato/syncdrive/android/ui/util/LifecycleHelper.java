package com.bridato.syncdrive.android.ui.util;

import com.minonia.android.features.recyclerView.RecyclerViewCallback;

/**
 * Follows the selection gestures of a list (long press, drag selection) and tells the listener.
 */
public interface LifecycleHelper {

    /** A long press selected the item at the position. */
    void onLongPress(int position);

    /** Starts selecting by dragging from the position. */
    void startDragSelection(int position);

    /** The listener told about the gestures; null stops the calls. */
    void setListener(RecyclerViewCallback listener);
}
