/*
 * Provides a ViewPager that advances one page at a time on a timer and can ignore touches. One
 * Handler holds at most one delayed scroll message; each handled message moves the pager and
 * queues the next, so paging continues until stopAutoScroll clears the flag. The handler reaches
 * the pager only through a weak reference. Both touch methods skip the pager when there is nothing
 * to page, and they log and swallow some exceptions from the base class.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.minonia.android.di.ViewMembersInjector
import com.minonia.android.util.Logger2
import java.lang.ref.WeakReference
import javax.inject.Inject

/** View pager with support to auto scrolling content.  */
open class AutoScrollViewPager : ViewPager {
    /**
     * Shared by setTouchDisabled and setActionModeActive, so whichever was called last decides.
     */
    private var touchDisabled = false

    /**
     * Injected in the constructor and used with !! in both touch handlers.
     */
    @JvmField
    @Inject
    protected var log: Logger2? = null

    private var scrollHandler: ScrollHandler? = null

    /** Time between two automatic page moves, in milliseconds. */
    private var autoScrollDelay: Long = DEFAULT_AUTO_SCROLL_DELAY

    /**
     * Checked by sendScrollMessage, so a message handled after stopAutoScroll queues no further
     * move.
     */
    private var autoScrolling = false

    constructor(context: Context) : this(context, null)

    /**
     * The injection runs before anything reads log; each pager gets its own handler.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as ViewMembersInjector).injectAutoScrollViewPager(this)
        val autoScrollHandler = ScrollHandler()
        // A weak reference lets a queued message run without keeping the pager alive.
        autoScrollHandler.vpWeakReference = WeakReference(this)
        scrollHandler = autoScrollHandler
    }

    /** Moves one page forward every [autoScrollDelay] ms until [stopAutoScroll]. */
    fun startAutoScroll() {
        autoScrolling = true
        sendScrollMessage()
    }

    /** Ends auto scrolling; a move already queued is dropped. */
    fun stopAutoScroll() {
        autoScrolling = false
        scrollHandler?.removeMessages(SCROLL_MESSAGE)
    }

    /** Drops the queued move only; a later [startAutoScroll] queues the next one. */
    fun cancelAutoScroll() {
        scrollHandler?.removeMessages(SCROLL_MESSAGE)
    }

    fun setAutoScrollDelay(delay: Long) {
        autoScrollDelay = delay
    }

    /** Queues the next move while auto scrolling is on; at most one move is queued. */
    internal fun sendScrollMessage() {
        val handler = scrollHandler ?: return
        handler.removeMessages(SCROLL_MESSAGE)
        if (autoScrolling) {
            handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, autoScrollDelay)
        }
    }

    fun setTouchDisabled(disableTouch: Boolean) {
        touchDisabled = disableTouch
    }

    /** While an action mode is active the pager takes no touches, so the page stays put. */
    fun setActionModeActive(active: Boolean) {
        touchDisabled = active
    }

    /** Hides or shows the pager with its fragment. */
    fun setHidden(hidden: Boolean) {
        visibility = if (hidden) GONE else VISIBLE
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * pager.
     */
    class ScrollHandler : Handler() {
        @JvmField
        var vpWeakReference: WeakReference<AutoScrollViewPager>? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SCROLL_MESSAGE) {
                // Relies on the constructor having set the reference; the !! throws otherwise.
                val mViewPager = vpWeakReference!!.get()
                if (mViewPager != null) {
                    val adapter = mViewPager.adapter
                    if (adapter != null) {
                        val currentItem = mViewPager.currentItem
                        val count = adapter.count
                        // Needs at least two pages; with one or none nothing moves, yet the next
                        // message is still queued.
                        if (count > 1) {
                            val newItem = currentItem + 1
                            if (newItem < 0) {
                                mViewPager.setCurrentItem(count - 1, false)
                            } else {
                                // Smooth scroll to the next page; with 3 pages on page 2 it asks
                                // for 3, which ViewPager clamps to 2, so the pager stays on the
                                // last page.
                                mViewPager.setCurrentItem(newItem, true)
                            }
                        }
                    }
                    // Requeues even when there is no adapter, so the timer keeps running until
                    // stopped.
                    mViewPager.sendScrollMessage()
                }
            }
        }
    }

    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val adapter = adapter
        // Returns false when there is no adapter, the adapter is empty, or the first page has no
        // child views yet.
        if (adapter == null || adapter.count == 0
            || currentItem == 0 && childCount == 0
        ) {
            return false
        }
        return try {
            // When touch is disabled the pager never intercepts, so child views get the events.
            if (!touchDisabled && super.onInterceptTouchEvent(ev)) true else false
        } catch (exception: IllegalArgumentException) {
            log!!.error(
                "AutoScrollViewPager",
                "Exception while calling superOnInterceptTouchEvent in isOnInterceptTouchEvent - ",
                exception
            )
            // An IllegalArgumentException from the base class is logged and treated as no
            // interception.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(ev: MotionEvent): Boolean {
        val adapter = adapter
        if (adapter == null || adapter.count == 0
            || currentItem == 0 && childCount == 0
        ) {
            return false
        }
        return try {
            // When touch is disabled the base class is skipped and true is returned, so the event
            // is consumed and the page does not move.
            if (!touchDisabled && !super.onTouchEvent(ev)) {
                return false
            }
            true
        } catch (e: IndexOutOfBoundsException) {
            log!!.error("AutoScrollViewPager", "Exception while calling superOnTouchEvent ", e)
            // An IndexOutOfBoundsException from the base class is logged and the event reported as
            // not handled.
            false
        }
    }

    companion object {
        /**
         * The only message code the handler acts on.
         */
        const val SCROLL_MESSAGE = 0
        private const val DEFAULT_AUTO_SCROLL_DELAY = 1500L
    }
}
