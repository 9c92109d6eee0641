/*
 * Links the scrubber view and the list in both directions. As a RecyclerView scroll listener,
 * onScrolled turns the list's vertical scroll offset into a scrubber position along the track. As
 * the scrubber's touch listener, onTouch drags the view, turns its position into a fraction and an
 * item index, and hands them to ScrubberOffsetController, which scrolls the list through the
 * listener fragment. ACTION_DOWN cancels the HideTimer and ACTION_UP starts it; when it finishes,
 * the scrubbable's scroll is reset. release clears the controller, timer, sticky header and
 * handler.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.listeners.RecyclerPagingListener;
import com.bridato.syncdrive.android.ui.gui.widget.AllSectionLayoutManager;
import com.bridato.syncdrive.android.ui.stickyheader.StickyHeaderScrollListener;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.LooperWrapper;

public final class ScrubberTouchListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    /**
     * True only while one ACTION_MOVE is handled, so onScrolled does not move the scrubber while
     * the controller scrolls the list.
     */
    private boolean scrolling;
    AbstractDataFragment scrollableFragment;
    AbstractDataFragment listenerFragment;
    protected ScrubberOffsetController offsetController;
    /**
     * Set by ScrubberTask around a cache refresh; ACTION_MOVE is ignored while it is true.
     */
    private boolean hidden;
    private StickyHeaderScrollListener stickyHeader;
    protected HideTimer hideTimer;
    private Logger2 logger;
    /**
     * Distance from the finger to the view's top at ACTION_DOWN, so a drag moves the view without
     * it jumping to the finger.
     */
    private float touchOffset;
    Handler handler;

    public ScrubberTouchListener(RecyclerPagingListener listener, Scrubbable scrollable, StickyHeaderScrollListener stickyHeader, Logger2 logger, LooperWrapper looperWrapper) {
        // Both arguments are cast to AbstractDataFragment, so they must be instances of it.
        this.listenerFragment = (AbstractDataFragment) listener;
        this.scrollableFragment = (AbstractDataFragment) scrollable;
        scrollable.resetScroll();
        HideTimer hideTimer2 = new HideTimer(3000, 1000);
        hideTimer2.logger = logger;
        hideTimer2.scrubber = this;
        this.hideTimer = hideTimer2;
        this.stickyHeader = stickyHeader;
        this.logger = logger;
        this.offsetController = new ScrubberOffsetController(this, logger);
        // new Handler() binds to the constructing thread's Looper, so the listener must be built
        // on a thread that has one.
        this.handler = new Handler();
    }

    static StickyHeaderScrollListener getStickyHeader(ScrubberTouchListener scrubber) {
        return scrubber.stickyHeader;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips horizontal-only scrolls and scrolls caused by a drag in progress.
        if (!this.scrolling && dy != 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if ((lm instanceof AllSectionLayoutManager) || (lm instanceof LinearLayoutManager)) {
                if (((Scrubbable) this.scrollableFragment).isScrubEnabled()) {
                    int scrollOffset = recyclerView.computeVerticalScrollOffset();
                    int scrollExtent = Math.abs(recyclerView.computeVerticalScrollExtent());
                    // For example, offset 600, range 3000 and extent 1000 give 0.3, and on a
                    // 1000-pixel view with a 100-pixel scrubber the position is 270. A range equal
                    // to the extent gives 0/0 = NaN, which is handled below. A positive offset
                    // over zero gives Infinity, which the clamp turns into the track end.
                    float progress = (float) scrollOffset / (Math.abs(recyclerView.computeVerticalScrollRange()) - scrollExtent);
                    if (Float.isNaN(progress)) {
                        progress = 0.0f;
                    }
                    int scrubberHeight = ((Scrubbable) this.scrollableFragment).getScrubberHeight();
                    int height = recyclerView.getHeight();
                    float trackLength = height - scrubberHeight;
                    ((Scrubbable) this.scrollableFragment).setScrollProgress(Math.min(Math.max(0.0f, progress * trackLength), trackLength));
                }
            }
        }
    }

    public final void cancelHideTimer() {
        if (this.hideTimer.isRunning()) {
            // Cancelling and clearing the flag together lets startHideTimer start the timer again.
            this.hideTimer.cancel();
            this.hideTimer.setRunning(false);
        }
    }

    public final void release() {
        if (this.offsetController != null) {
            this.offsetController.resetPending();
            ScrubberOffsetController scrubberOffsetController = this.offsetController;
            scrubberOffsetController.offsets.offsets.clear();
            scrubberOffsetController.offsets = null;
        }
        this.scrollableFragment = null;
        this.hideTimer = null;
        this.stickyHeader = null;
        this.offsetController = null;
        this.handler = null;
    }

    public final void onHideTimerFinished() {
        if (this.scrollableFragment != null) {
            ((Scrubbable) this.scrollableFragment).resetScroll();
        }
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final void onScrubEnded() {
        if (this.scrollableFragment != null) {
            ((Scrubbable) this.scrollableFragment).showScrubber();
        }
    }

    public final void runBackgroundTask(DispatcherProvider dispatcherProvider) {
        new ScrubberTask(this.logger, dispatcherProvider, this).execute();
    }

    public final void startHideTimer() {
        if (!this.hideTimer.isRunning() && ((Scrubbable) this.scrollableFragment).isScrubEnabled()) {
            this.hideTimer.start();
            this.hideTimer.setRunning(true);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
        Object[] objArr = new Object[]{Integer.valueOf(event.getAction())};
        this.logger.debug("e", "onTouch: action:%d", objArr);
        float y;
        float maxY;
        float scrollProgress;
        int numItems;
        int scrollItem;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.logger.debug("e", "MotionEvent.ACTION_DOWN");
                this.touchOffset = view.getY() - event.getRawY();
                cancelHideTimer();
                break;
            case MotionEvent.ACTION_UP:
                this.logger.debug("e", "MotionEvent.ACTION_UP");
                startHideTimer();
                this.handler.postDelayed(new HideStickyHeaderRunnable(this), 100);
                break;
            case MotionEvent.ACTION_MOVE:
                this.logger.debug("e", "MotionEvent.ACTION_MOVE");
                if (!this.hidden) {
                    this.scrolling = true;
                    y = event.getRawY() + this.touchOffset;
                    // The view's y is clamped between 0 and getFirstVisiblePosition() minus the
                    // view's height.
                    maxY = (float) ((RecyclerPagingListener) this.listenerFragment).getFirstVisiblePosition() - view.getHeight();
                    float newY = 0.0f > y ? 0.0f : y > maxY ? maxY : y;
                    view.animate().x(view.getX()).y(newY).setDuration(0).start();
                    // For example, maxY 900 and y 450 give 0.5, and with 40 items scrollItem is
                    // 20. At the bottom, progress is 1 and scrollItem would equal numItems, so it
                    // is pulled back to the last index.
                    scrollProgress = newY >= maxY ? 1.0f : newY / maxY;
                    numItems = ((RecyclerPagingListener) this.listenerFragment).getFooterCount();
                    scrollItem = (int) (((float) numItems) * scrollProgress);
                    if (scrollItem == numItems) {
                        scrollItem--;
                    }
                    // With no items, scrollItem becomes -1 and fails this check, so nothing
                    // scrolls.
                    if (scrollItem >= 0 && scrollItem < numItems) {
                        this.offsetController.scrollToFraction(scrollProgress, scrollItem);
                        if (this.stickyHeader != null) {
                            this.stickyHeader.updateStickyHeader();
                            if (scrollItem == 0) {
                                // At the first item, a second delayed refresh follows the
                                // immediate one.
                                this.handler.postDelayed(new HideStickyHeaderRunnable(this), 100);
                            }
                        }
                    }
                    this.scrolling = false;
                    break;
                }
                break;
            default:
                // Other actions are not consumed.
                return false;
        }
        return true;
    }
}
