package com.bridato.syncdrive.android.ui.scrollingscrubber

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bridato.syncdrive.android.ui.stickyheader.StickyHeaderHandler
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.LooperWrapper

/**
 * Moves a scrubber thumb along the list while it scrolls, and scrolls the list to the matching
 * position while the thumb is dragged. The scrubber shows while the list moves and hides again
 * after the list has been still for a while.
 *
 * scrubberView moves and shows the thumb; listView reports the list's layout and scrolls it.
 */
class ScrollingScrubber(
    private val scrubberView: ScrollingScrubberListener,
    private val listView: ScrollingScrubberListener,
    private val stickyHeader: StickyHeaderHandler?,
    private val log: Logger2,
    @Suppress("UNUSED_PARAMETER") handlerFactory: LooperWrapper
) : RecyclerView.OnScrollListener(), View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())
    private val hideDelayMillis =
        (ViewConfiguration.getScrollDefaultDelay() + ViewConfiguration.getScrollBarFadeDuration()).toLong()
    private val hideRunnable = Runnable {
        if (!active) {
            scrubberView.hideScrubber()
        }
    }

    private var active = false

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    /** Shows the scrubber and keeps it shown while it is active. */
    fun activate() {
        handler.removeCallbacks(hideRunnable)
        active = true
        scrubberView.showScrubber()
    }

    /** Hides the scrubber once the list has been still for the scroll bar fade time. */
    fun scheduleHide() {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, hideDelayMillis)
    }

    /** Places the thumb at the share of the list scrolled so far. */
    fun updatePosition() {
        val scrollable = listView.getAdapterItemCount() - listView.getVisibleChildCount()
        if (scrollable <= 0) {
            scrubberView.setScrollProgress(0f)
            return
        }
        val first = listView.getFirstCompletelyVisiblePosition().coerceAtLeast(0)
        val fraction = (first.toFloat() / scrollable).coerceIn(0f, 1f)
        val shown = if (listView.isReverseLayout()) 1f - fraction else fraction
        scrubberView.setScrollProgress(shown * trackLength())
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0 || !scrubberView.isScrubEnabled() || listView.isEmptyViewVisible()) {
            return
        }
        if (!active) {
            scrubberView.showScrubber()
            updatePosition()
            scheduleHide()
        }
        stickyHeader?.update()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null || listView.isEditMode()) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> activate()
            MotionEvent.ACTION_MOVE -> {
                val track = trackLength()
                val y = ((view?.y ?: 0f) + event.y - scrubberView.getScrubberHeight() / 2f).coerceIn(0f, track)
                scrubberView.setScrollProgress(y)
                val count = listView.getAdapterItemCount()
                if (count > 0 && track > 0f) {
                    val fraction = if (listView.isReverseLayout()) 1f - y / track else y / track
                    listView.scrollToPosition(((count - 1) * fraction).toInt())
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                active = false
                scheduleHide()
            }
        }
        log.debug(TAG, "onTouch action=%d", event.actionMasked)
        return true
    }

    private fun trackLength(): Float =
        (listView.getListHeight() - listView.getListPaddingTop() - listView.getListPaddingBottom()
                - scrubberView.getScrubberHeight()).coerceAtLeast(0).toFloat()

    private companion object {
        const val TAG = "ScrollingScrubber"
    }
}
