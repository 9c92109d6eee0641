/*
 * Converts gesture detector callbacks into item clicks and long clicks for its
 * RecyclerViewClickHelper. For each gesture it finds the child view under the touch point, looks
 * up that child's adapter position and item id, and calls the matching listener on the owner. It
 * reads the owner's fields at event time, so listeners set or replaced later take effect at once.
 * Both paths do nothing while the owner has no gesture detector, which is the case once it has
 * been detached from its view.
 */
package com.bridato.syncdrive.android.ui.gui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * A back-reference whose package-visible fields are read directly on every gesture.
     */
    final RecyclerViewClickHelper owner;

    RecyclerGestureListener(RecyclerViewClickHelper recyclerViewClickHelper) {
        this.owner = recyclerViewClickHelper;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        RecyclerViewClickHelper.log(this.owner, "GestureDetector.SimpleOnGestureListener.onLongPress", new Object[0]);
        super.onLongPress(motionEvent);
        RecyclerViewClickHelper recyclerViewClickHelper = this.owner;
        RecyclerViewClickHelper.log(recyclerViewClickHelper, "onItemLongClickListener:%s, gestureDetector:%s", new Object[]{recyclerViewClickHelper.itemLongClickListener, recyclerViewClickHelper.gestureDetector});
        // Both a listener and a detector must be present; setRecyclerView clears the detector when
        // detaching, so a gesture that arrives after detach is dropped.
        if (recyclerViewClickHelper.itemLongClickListener != null && recyclerViewClickHelper.gestureDetector != null) {
            View view = recyclerViewClickHelper.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            RecyclerViewClickHelper.log(recyclerViewClickHelper, "view:%s", new Object[]{view});
            if (view != null) {
                int position = recyclerViewClickHelper.recyclerView.getChildAdapterPosition(view);
                RecyclerViewClickHelper.log(recyclerViewClickHelper, "position:%d", new Object[]{Integer.valueOf(position)});
                // -1 is RecyclerView.NO_POSITION, which covers views being removed or not yet
                // bound, and those views are skipped.
                if (-1 != position) {
                    // Without stable ids in the adapter, RecyclerView returns NO_ID (-1) here.
                    long id = recyclerViewClickHelper.recyclerView.getChildItemId(view);
                    ((RecyclerViewClickHelper.OnItemLongClickListener) recyclerViewClickHelper.itemLongClickListener)
                            .onItemLongClick(recyclerViewClickHelper.recyclerView, view, position, id);
                }
            }
        }
    }

    /**
     * Returns true only when a click listener was actually called; a tap on empty space or on an
     * unbound view returns false.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        RecyclerViewClickHelper.log(this.owner, "GestureDetector.SimpleOnGestureListener.onSingleTapUp", new Object[0]);
        RecyclerViewClickHelper recyclerViewClickHelper = this.owner;
        if (recyclerViewClickHelper.itemClickListener != null && recyclerViewClickHelper.gestureDetector !=
                null) {
            View view = recyclerViewClickHelper.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (view != null) {
                int position = recyclerViewClickHelper.recyclerView.getChildAdapterPosition(view);
                if (-1 != position) {
                    long id = recyclerViewClickHelper.recyclerView.getChildItemId(view);
                    ((RecyclerViewClickHelper.OnItemClickListener) recyclerViewClickHelper.itemClickListener)
                            .onItemClick(recyclerViewClickHelper.recyclerView, view, position, id);
                    return true;
                }
            }
        }
        return false;
    }
}
