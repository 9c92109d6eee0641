/*
 * Wraps an AutoScrollViewPager centred in a frame and feeds it a CarouselDataSource through one
 * CarouselAdapter. Each selected page is published to the shared CarouselState. A user swipe marks
 * the carousel as dragging, which stops auto-scroll and keeps it from restarting. When loopCount
 * exceeds minLoopCount, positions map to pages shifted by one, and when scrolling stops an edge
 * page is swapped without animation for the page loopCount away, so swiping appears to wrap
 * around.
 */
package com.bridato.syncdrive.android.ui.gui.widget.carousel

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.minonia.android.util.Logger
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager
import com.bridato.syncdrive.android.ui.gui.widget.state.CarouselState
import com.minonia.android.di.Injector
import javax.inject.Inject

open class CarouselView : FrameLayout, ViewPager.OnPageChangeListener {

    @JvmField
    protected var scrollState: Int = 0
    @Inject
    protected lateinit var logger: Logger
    @Inject
    protected lateinit var configuration: AppConfig
    /**
     * Set by a user swipe or by setDragging and never cleared in the pager callbacks; while it is
     * true, auto-scroll is not restarted on visibility changes.
     */
    @JvmField
    protected var dragging = false
    protected var adapter: CarouselAdapter = CarouselAdapter()
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    protected var viewPager: AutoScrollViewPager

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        (context.applicationContext as Injector).inject(this)

        clipChildren = false

        viewPager = AutoScrollViewPager(context)
        viewPager.offscreenPageLimit = 14
        viewPager.addOnPageChangeListener(this)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);
        val width = styledAttributes.getDimensionPixelSize(
                1, -1)
        val pageMargin = styledAttributes.getDimensionPixelSize(
                R.styleable.CarouselView_pageMargin, 0)
        styledAttributes.recycle()

        // One size is used for both width and height; when the attribute is missing, the -1
        // default equals MATCH_PARENT, so the pager fills the frame both ways.
        val params = FrameLayout.LayoutParams(width, width)
        params.gravity = Gravity.CENTER_HORIZONTAL
        addView(viewPager, params)
        viewPager.setPageMargin(pageMargin)

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Pages at or below 1 move forward by loopCount, pages at or past count minus 2 move back by
     * it, and others stay. For example, with count 7 and loopCount 5, page 6 becomes 1 and page 0
     * becomes 5. With contacts sync restricted, both thresholds move inward by one.
     */
    private fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        val currentPage: Int

        if (configuration.isContactsSyncRestricted) {
            currentPage = if (1 < page - 1) {
                if (page + 1 >= adapter.count - 2) {
                    page - adapter.dataSource.loopCount
                } else {
                    page
                }
            } else {
                page + adapter.dataSource.loopCount
            }
        } else {
            currentPage = if (1 < page) {
                if (page >= adapter.count - 2) {
                    page - adapter.dataSource.loopCount
                } else {
                    page
                }
            } else {
                page + adapter.dataSource.loopCount
            }
        }

        if (viewPager.currentItem != currentPage) {
            viewPager.setCurrentItem(currentPage, smoothScroll)
        }
    }

    /**
     * With loopCount at most minLoopCount, positions are used as pages directly. Otherwise
     * position p goes to page p + 1, and the last position goes to count minus 2. For example,
     * position 2 becomes page 3 before setCurrentPage applies its edge mapping.
     */
    fun selectPage(position: Int, smoothScroll: Boolean) {
        if (minLoopCount >= adapter.dataSource.loopCount) {
            viewPager.setCurrentItem(position, smoothScroll)
        } else {
            val page: Int
            if (0 == position) {
                page = 1
            } else if (adapter.dataSource.loopCount - 1 == position) {
                // last page modify if there are less pages
                page = adapter.count - 2
            } else {
                page = position + 1
            }
            setCurrentPage(page, smoothScroll)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Only dragging followed by settling counts as a user swipe; pages changed through
        // setCurrentItem settle without a drag state first.
        if (ViewPager.SCROLL_STATE_DRAGGING == scrollState && ViewPager.SCROLL_STATE_SETTLING == state) {
            dragging = true
        }

        scrollState = state

        if (ViewPager.SCROLL_STATE_IDLE == state && minLoopCount < adapter.dataSource.loopCount) {
            // we completed scrolling so determine if we have wrapped
            setCurrentPage(viewPager.currentItem, false)
        }
    }

    override fun onPageSelected(position: Int) {
        CarouselState.currentItem = adapter.getItem(position)

        // stop autoscroll if the user drags a page.
        if (dragging) {
            viewPager.stopAutoScroll()
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {

        // Shifting by the pager's left edge turns frame coordinates into pager coordinates, so
        // touches beside the centred pager still move it. With no data or no pages, the event goes
        // to the pager unshifted.
        if (null != adapter.dataSource && adapter.count > 0) {
            //getLeft() returns left position compared to parent view
            motionEvent.offsetLocation(-viewPager.left.toFloat(), 0f)
            return viewPager.dispatchTouchEvent(motionEvent)
        }
        return viewPager.onTouchEvent(motionEvent)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (View.VISIBLE == visibility && !dragging) {
            viewPager.startAutoScroll()
            logger.d(LOG_TAG, "Carousel View is visible !")
        } else {
            viewPager.stopAutoScroll()
            logger.d(LOG_TAG, "Carousel View is not visible !")
        }
    }

    /**
     * The first call attaches the adapter; later calls only notify it, so the pager reloads from
     * the new data source.
     */
    fun setAdapter(dataSource: CarouselDataSource) {
        adapter.dataSource = dataSource

        if (null == viewPager.adapter) {
            viewPager.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }

    fun stopAutoScroll() {
        viewPager.stopAutoScroll()
    }

    fun resetAutoScroll() {
        viewPager.cancelAutoScroll()
        viewPager.setAutoScrollDelay(configuration.autoScrollInterval)
        viewPager.startAutoScroll()
    }

    companion object {
        protected val LOG_TAG = CarouselView::class.java.simpleName
        /**
         * Shared by every instance and writable; the wrap-around mapping applies only while
         * loopCount is greater than this value.
         */
        @JvmField
        var minLoopCount = 2
    }
}
