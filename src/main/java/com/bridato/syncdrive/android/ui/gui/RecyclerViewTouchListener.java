/*
 * Adds drag-to-select with edge auto-scroll to a RecyclerView. Every intercepted event goes to the
 * gesture detector first; while the listener is inactive it never claims the stream, so taps and
 * long presses still pass through. startDragSelection activates it with an anchor, and move events
 * then map the finger to an adapter position, with updateDragSelection reporting only the changed
 * span as select or deselect ranges. Near or beyond the top and bottom edges, a runnable timed by
 * an OverScroller scrolls every animation frame at up to 64 px per frame and extends the selection
 * from the last finger point. reset2 clears all of this state.
 */
package com.bridato.syncdrive.android.ui.gui;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minonia.android.util.Logger2;

public final class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * The item where the drag began, or -1 when no drag is active.
     */
    int anchorPosition;
    /**
     * The OverScroller works only as a timer: it keeps the loop alive, while the distance scrolled
     * comes from scrollSpeed.
     */
    final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public final void run() {
            if (RecyclerViewTouchListener.this.scroller != null && RecyclerViewTouchListener.this.scroller.computeScrollOffset()) {
                RecyclerViewTouchListener recyclerViewTouchListener = RecyclerViewTouchListener.this;
                int i = recyclerViewTouchListener.scrollSpeed;
                recyclerViewTouchListener.recyclerView
                        .scrollBy(0, i > 0 ? Math.min(recyclerViewTouchListener.scrollSpeed, 64)
                        : Math.max(recyclerViewTouchListener.scrollSpeed, -64));
                RecyclerViewTouchListener recyclerViewTouchListener2 = RecyclerViewTouchListener.this;
                float f = recyclerViewTouchListener2.lastX;
                // Float.MIN_VALUE marks that no point is recorded; re-selecting at the last finger
                // point lets items that scroll under a still finger join the range.
                if (Float.MIN_VALUE != f) {
                    float f2 = recyclerViewTouchListener2.lastY;
                    if (Float.MIN_VALUE != f2) {
                        RecyclerViewTouchListener recyclerViewTouchListener3 = RecyclerViewTouchListener.this;
                        recyclerViewTouchListener3.updateDragSelection(recyclerViewTouchListener3.recyclerView, f,
                                f2);
                    }
                }
                // Reposts itself every frame until the scroller finishes or stopAutoScroll2
                // removes the callback.
                RecyclerViewTouchListener.this.recyclerView.postOnAnimation(RecyclerViewTouchListener.this.autoScrollRunnable);
            }
        }
    };
    boolean active;
    DragSelectionListener dragSelectionListener;
    /**
     * A 56 dp edge band in pixels; for example, density 3.0 gives 168 px.
     */
    private int edgeSize;
    GestureDetectorCompat gestureDetector;
    int lastPosition;
    float lastX;
    float lastY;
    final Logger2 logger;
    int rangeEnd;
    int rangeStart;
    RecyclerView recyclerView;
    OverScroller scroller;
    int scrollSpeed;
    /**
     * The bottom of the top band, refreshed on every intercepted event along with bottomZoneStart
     * and viewHeight.
     */
    int edgeThreshold;
    int bottomZoneStart;
    int viewHeight;
    /**
     * While either flag is set, move events skip the direct selection update and the runnable
     * performs it instead.
     */
    boolean scrollingDown;
    boolean scrollingUp;

    public interface DragSelectionListener {
        void onRangeSelectionChanged(int startPosition, int endPosition, boolean isSelected);
    }

    public RecyclerViewTouchListener(GestureDetectorCompat gestureDetectorCompat, Resources resources, Logger2 logger2) {
        this.gestureDetector = gestureDetectorCompat;
        this.edgeSize = ((int) (resources.getDisplayMetrics().density * 56.0f));
        this.logger = logger2;
        // The scroller is still null here, so stopping auto-scroll does nothing.
        reset2();
    }

    private void log(String str, Object... objArr) {
        Logger2 logger2 = this.logger;
        if (logger2 != null) {
            logger2.debug("RecyclerViewTouchListener", str, objArr);
        }
    }

    private void reset2() {
        log("reset()", new Object[0]);
        setActive(false);
        this.anchorPosition = -1;
        this.lastPosition = -1;
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.scrollingUp = false;
        this.scrollingDown = false;
        this.lastX = Float.MIN_VALUE;
        this.lastY = Float.MIN_VALUE;
        stopAutoScroll2();
    }

    /**
     * The detector sees every event, even while inactive, which is how the long press that starts
     * a drag gets detected.
     */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        log("onInterceptTouchEvent", new Object[0]);
        log("gestureDetector.onTouchEvent(motionEvent)", new Object[0]);
        this.gestureDetector.onTouchEvent(motionEvent);
        if (recyclerView == null) {
            log("null == recyclerView", new Object[0]);
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null adapter counts as non-empty; only an adapter with zero items blocks interception.
        if (!this.active || (adapter != null && 0 == adapter.getItemCount())) {
            log("!isActive || (null != adapter && 0 == adapter.getItemCount()) = true", new Object[0]);
            return false;
        }
        log("action:%d", Integer.valueOf(motionEvent.getAction()));
        // These actions reset the state and make the listener inactive; UP and POINTER_DOWN still
        // return true below, since only DOWN returns false.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == motionEvent.getActionMasked() ||
                MotionEvent.ACTION_POINTER_DOWN == motionEvent.getActionMasked()) {
            reset2();
        }
        this.recyclerView = recyclerView;
        // For example, a height of 1920 and an edgeSize of 168 give a top band of 0 to 168 and a
        // bottom band of 1752 to 1920.
        int height = recyclerView.getHeight();
        int i = this.edgeSize;
        this.edgeThreshold = i;
        this.bottomZoneStart = height - i;
        this.viewHeight = height;
        // Claiming every event except DOWN keeps RecyclerView from scrolling by itself and sends
        // the rest of the gesture to onTouchEvent.
        return motionEvent.getAction() != MotionEvent.ACTION_DOWN;
    }

    /**
     * Requests from children to stop intercepting are ignored.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (this.active) {
            int action = motionEvent.getActionMasked();
            // Up, cancel and pointer up end the drag.
            if (action != MotionEvent.ACTION_MOVE) {
                // Other actions, such as DOWN, are ignored while the drag is active.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
                    return;
                }
                reset2();
                return;
            }
            if (!this.scrollingUp && !this.scrollingDown) {
                updateDragSelection(recyclerView, motionEvent.getX(), motionEvent.getY());
            }
            int y = (int) motionEvent.getY();
            int topZoneEnd = this.edgeThreshold;
            // The cases run top to bottom: above the view, the top band, below the view, the
            // middle (which stops scrolling), and the bottom band.
            if (y < 0 || y > topZoneEnd) {
                if (y < 0) {
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    // Above the top edge, the scroll goes upward at full speed.
                    this.scrollSpeed = -64;
                    if (!this.scrollingUp) {
                        this.scrollingUp = true;
                        startAutoScroll();
                    }
                } else {
                    int bottomZoneStart = this.bottomZoneStart;
                    if (y < bottomZoneStart || y > this.viewHeight) {
                        if (y > this.viewHeight) {
                            this.lastX = motionEvent.getX();
                            this.lastY = motionEvent.getY();
                            this.scrollSpeed = 64;
                            if (!this.scrollingUp) {
                                this.scrollingUp = true;
                                startAutoScroll();
                            }
                        } else {
                            // In the middle, scrolling stops and the saved point is cleared, so
                            // selection follows the finger directly again.
                            this.scrollingDown = false;
                            this.scrollingUp = false;
                            this.lastX = Float.MIN_VALUE;
                            this.lastY = Float.MIN_VALUE;
                            stopAutoScroll2();
                        }
                    } else {
                        this.lastX = motionEvent.getX();
                        this.lastY = motionEvent.getY();
                        // The speed grows with depth into the bottom band; for example, viewHeight
                        // 1920, bottomZoneStart 1752 and y 1836 give (84 / 168) * 64 = 32.
                        this.scrollSpeed = (int) (((y - (float) bottomZoneStart) / (this.viewHeight - (float) bottomZoneStart)) * 64.0f);
                        // Auto-scroll is started only on the first move into a band; later moves
                        // just change scrollSpeed, which the running loop reads every frame.
                        if (!this.scrollingDown) {
                            this.scrollingDown = true;
                            startAutoScroll();
                        }
                    }
                }
            } else {
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                // The speed grows toward the top edge; for example, edge 168 and y 42 give -(126 /
                // 168) * 64 = -48, y 0 gives -64 and y 168 gives 0.
                this.scrollSpeed = (int) (((((float) topZoneEnd - 0) - (y - 0)) / ((float) topZoneEnd - 0)) * 64.0f * -1.0f);
                if (!this.scrollingUp) {
                    this.scrollingUp = true;
                    startAutoScroll();
                }
            }
        }
    }

    /**
     * Does nothing before any event has set recyclerView, and creates the scroller the first time
     * it is needed.
     */
    final void startAutoScroll() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            if (this.scroller == null) {
                this.scroller = new OverScroller(context, new AccelerateInterpolator(2.0f));
            }
            // A new timer starts only once the previous one has finished, so repeated calls never
            // stack runnables.
            if (this.scroller.isFinished()) {
                this.recyclerView.removeCallbacks(this.autoScrollRunnable);
                // The duration is in milliseconds, so the loop can run for up to 100 s.
                this.scroller.startScroll(0, this.scroller.getCurrY(), 0, 5000, 100000);
                this.recyclerView.postOnAnimation(this.autoScrollRunnable);
            }
        }
    }

    final void stopAutoScroll2() {
        log("stopAutoScroll()", new Object[0]);
        OverScroller overScroller = this.scroller;
        // recyclerView is non-null here because the scroller is only created after recyclerView
        // has been set.
        if (overScroller != null && !overScroller.isFinished()) {
            log("(null != scroller && !scroller.isFinished()) = true", new Object[0]);
            this.recyclerView.removeCallbacks(this.autoScrollRunnable);
            this.scroller.abortAnimation();
        }
    }

    /**
     * Skips the update when no child is under the point, when the child has no adapter position,
     * or when the finger is still on the last reported position.
     */
    final void updateDragSelection(RecyclerView recyclerView, float x, float y) {
        int position;
        View child = recyclerView.findChildViewUnder(x, y);
        if (child != null && -1 != (position = recyclerView.getChildAdapterPosition(child)) && this.lastPosition != position) {
            this.lastPosition = position;
            if (this.dragSelectionListener != null) {
                int anchor = this.anchorPosition;
                if (-1 != anchor && -1 != position) {
                    int min = Math.min(anchor, position);
                    int max = Math.max(this.anchorPosition, this.lastPosition);
                    int previousStart = this.rangeStart;
                    if (-1 == previousStart || -1 == this.rangeEnd) {
                        // With no earlier range and a span of two, only min is reported; for
                        // example, anchor 4 and position 5 report (4, 4, true).
                        if (max - min == 1) {
                            this.dragSelectionListener.onRangeSelectionChanged(min, min, true);
                        } else {
                            this.dragSelectionListener.onRangeSelectionChanged(min, max, true);
                        }
                    } else {
                        // Report only the part of the range that changed since the last update.
                        if (min > previousStart) {
                            this.dragSelectionListener.onRangeSelectionChanged(previousStart, min - 1, false);
                        } else if (min < previousStart) {
                            this.dragSelectionListener.onRangeSelectionChanged(min, previousStart - 1, true);
                        }
                        int previousEnd = this.rangeEnd;
                        if (max > previousEnd) {
                            this.dragSelectionListener.onRangeSelectionChanged(previousEnd + 1, max, true);
                        } else if (max < previousEnd) {
                            this.dragSelectionListener.onRangeSelectionChanged(max + 1, previousEnd, false);
                        }
                    }
                    // The new range becomes the baseline for the next delta.
                    this.rangeStart = min;
                    this.rangeEnd = max;
                }
            }
        }
    }

    /**
     * Activating alone sets no anchor, so updateDragSelection reports nothing until
     * startDragSelection runs.
     */
    public final void setActive(boolean active) {
        log("setIsActive() isActive:%b", Boolean.valueOf(active));
        this.active = active;
        if (!active) {
            stopAutoScroll2();
        }
    }

    /**
     * Setting the range to the anchor means the first move reports only the delta, and the anchor
     * item itself is never reported through the listener.
     */
    public final void startDragSelection(int i) {
        log("startDragSelection - position:%d", Integer.valueOf(i));
        setActive(true);
        this.anchorPosition = i;
        this.lastPosition = i;
        this.rangeStart = i;
        this.rangeEnd = i;
    }
}
