/*
 * Connects one RecyclerView at a time to click, long-click and drag-selection callbacks. Attaching
 * builds a gesture detector, wired to RecyclerGestureListener for taps and long presses, and a
 * RecyclerViewTouchListener whose range callback forwards to rangeSelectionListener. A view tag
 * records which helper owns the view, so attaching a second helper detaches the first. Listeners
 * are stored as BaseInjectableFragment and cast back to the callback interfaces when used. Drag
 * selection begins only when onLongPress or startDragSelection activates the touch listener, which
 * needs a prior attach.
 */
package com.bridato.syncdrive.android.ui.gui;

import android.view.GestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.RecyclerViewHelper;
import com.bridato.syncdrive.android.ui.util.LifecycleHelper;
import com.minonia.android.features.recyclerView.RecyclerViewCallback;
import com.minonia.android.util.Logger2;

public final class RecyclerViewClickHelper implements LifecycleHelper, RecyclerViewHelper {
    /**
     * These fields are package-visible so RecyclerGestureListener can read the listeners, the view
     * and the detector directly.
     */
    BaseInjectableFragment itemClickListener;
    BaseInjectableFragment itemLongClickListener;
    Logger2 logger;
    BaseInjectableFragment rangeSelectionListener;
    RecyclerView recyclerView;
    RecyclerViewTouchListener touchListener;
    GestureDetectorCompat gestureDetector;
    /**
     * Created once per helper and reused by every detector built in setRecyclerView.
     */
    private final GestureDetector.OnGestureListener gestureListener = new RecyclerGestureListener(this);

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int i, long j);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView recyclerView, View view, int i, long j);
    }

    public interface RangeSelectionListener {
        void onRangeSelected(RecyclerView recyclerView, int startPosition, int endPosition, boolean isSelected);
    }

    /**
     * Does nothing until setLogger has supplied a logger.
     */
    static void log(RecyclerViewClickHelper recyclerViewClickHelper, String str, Object[] objArr) {
        Logger2 logger2 = recyclerViewClickHelper.logger;
        if (logger2 != null) {
            logger2.debug("d", str, objArr);
        }
    }

    public final OnItemClickListener getItemClickListener() {
        return (OnItemClickListener) this.itemClickListener;
    }

    public final void setLogger(Logger2 logger2) {
        this.logger = logger2;
    }

    public final void setItemClickListener(OnItemClickListener onItemClickListener) {
        // The cast throws ClassCastException unless the listener is a BaseInjectableFragment; null
        // passes the cast and clears the listener.
        this.itemClickListener = (BaseInjectableFragment) onItemClickListener;
    }

    public final void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = (BaseInjectableFragment) onItemLongClickListener;
    }

    public final void setRangeSelectionListener(RangeSelectionListener listener) {
        this.rangeSelectionListener = (BaseInjectableFragment) listener;
    }

    /**
     * Calling this again with the current view does nothing, and passing null only detaches.
     */
    public final void setRecyclerView(RecyclerView newRecyclerView) {
        log(this, "setRecyclerView - this.recyclerView:%s, recyclerView:%s", new Object[]{this.recyclerView, newRecyclerView});
        if (this.recyclerView != newRecyclerView) {
            RecyclerView oldRecyclerView = this.recyclerView;
            if (oldRecyclerView != null) {
                // Clearing the tag means the old view no longer points back to this helper.
                oldRecyclerView.setTag(R.id.recycler_view_click_helper, null);
                // Deactivating first stops any running auto-scroll before the listener is
                // unregistered.
                this.touchListener.setActive(false);
                this.recyclerView.removeOnItemTouchListener(this.touchListener);
                this.gestureDetector = null;
            }
            this.recyclerView = newRecyclerView;
            if (newRecyclerView != null) {
                // A RecyclerView is served by one helper at a time; detach the previous one.
                RecyclerViewClickHelper recyclerViewClickHelper = (RecyclerViewClickHelper) RecyclerViewClickHelper.class.cast(newRecyclerView.getTag(R.id.recycler_view_click_helper));
                // Calling the other helper with null only runs its detach branch, so the recursion
                // cannot come back here.
                if (!(recyclerViewClickHelper == null || recyclerViewClickHelper == this)) {
                    recyclerViewClickHelper.setRecyclerView(null);
                }
                // A new detector is built for each view because it is tied to that view's context.
                GestureDetectorCompat detector = new GestureDetectorCompat(this.recyclerView.getContext(), this.gestureListener);
                this.gestureDetector = detector;
                RecyclerViewTouchListener recyclerViewTouchListener = new RecyclerViewTouchListener(detector,
                        this.recyclerView.getResources(), this.logger);
                this.touchListener = recyclerViewTouchListener;
                recyclerViewTouchListener.dragSelectionListener = new RecyclerViewTouchListener.DragSelectionListener() {
                    @Override
                    public final void onRangeSelectionChanged(int startPosition, int endPosition, boolean isSelected) {
                        BaseInjectableFragment baseInjectableFragment =
                                RecyclerViewClickHelper.this.rangeSelectionListener;
                        if (baseInjectableFragment != null) {
                            ((RangeSelectionListener) baseInjectableFragment)
                                    .onRangeSelected(RecyclerViewClickHelper.this.recyclerView, startPosition, endPosition, isSelected);
                        }
                    }
                };
                this.recyclerView.addOnItemTouchListener(this.touchListener);
                // The tag is set last, after the previous owner has been detached.
                this.recyclerView.setTag(R.id.recycler_view_click_helper, this);
            }
        }
    }

    /**
     * Requires an earlier setRecyclerView with a non-null view, because touchListener is null
     * before that.
     */
    public final void startDragSelection(int i) {
        this.touchListener.startDragSelection(i);
    }

    /** A long press on the item starts a drag selection from it. */
    @Override
    public final void onLongPress(int position) {
        startDragSelection(position);
    }

    /** The screen gets the clicks, long clicks and drag selection ranges; null stops them. */
    @Override
    public final void setListener(RecyclerViewCallback listener) {
        // A single object fills all three roles, so it must implement each callback interface that
        // ends up invoked, or the cast at call time fails.
        this.itemClickListener = (BaseInjectableFragment) listener;
        this.itemLongClickListener = (BaseInjectableFragment) listener;
        this.rangeSelectionListener = (BaseInjectableFragment) listener;
    }

    @Override
    public final void attach(RecyclerView recyclerView) {
        // Same as setRecyclerView, so passing null detaches.
        setRecyclerView(recyclerView);
    }
}
