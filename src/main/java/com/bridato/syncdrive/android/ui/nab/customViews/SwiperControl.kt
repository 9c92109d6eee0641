/*
 * A LinearLayout that inflates a pager with next and dismiss buttons for stepping through a set of
 * pages. setAdapter attaches the pager's adapter and a page indicator, and the indicator routes
 * page changes to onPageSelected. onPageSelected switches the next button between advancing and
 * finishing, and it announces the position for accessibility. init inflates the views, so
 * setAdapter and setAccessibilityFeatureManager (or injection) must run before the first click or
 * page change, because those steps read pager.adapter!! and the lateinit announcer. Listener
 * callbacks are skipped while swiperActionsListener is null.
 */
package com.bridato.syncdrive.android.ui.nab.customViews

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.minonia.android.di.Injector

open class SwiperControl(private var ctx: Context, attributeSet: AttributeSet) :
        LinearLayout(ctx, attributeSet), OnPageChangeListener {

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, and
     * every page change or next click reads it.
     */
    private lateinit var accessibilityFeatureManager: AccessibilityAnnouncer

    private lateinit var pager : ViewPager
    private lateinit var next : FontButtonView
    private lateinit var dismiss : FontButtonView

    private var swiperActionsListener: SwiperActionsListener? = null

    // Declared before init so that initView() can attach it to the next button
    private val nextOnClickListener = OnClickListener { setNextPage(pager.currentItem) }

    init {
        (ctx.applicationContext as Injector).inject(this)
        // Must come after injection and the listener field, since it assigns the lateinit views
        // and attaches nextOnClickListener.
        initView()
    }

    /**
     * Announces a one-based position: on index 2 of a 5-page adapter the string gets 3 and 5.
     */
    private fun sendAccessibilityEventForCurrentPage() {
        accessibilityFeatureManager.sendAccessibilityEvent(next, AccessibilityEvent.TYPE_ANNOUNCEMENT,
                resources.getString(R.string.whats_new_page_number, pager.currentItem + 1, pager.adapter!!.count))
    }

    private fun setNextPage(currentItem: Int) {
        // Advances only when a later page exists: with 4 pages, index 3 fails 3 > 3 and nothing
        // happens, because the last page uses the done listener instead.
        if (pager.adapter!!.count - 1 > currentItem) {
            pager.currentItem = currentItem + 1
            sendAccessibilityEventForCurrentPage()
        }
    }

    @Synchronized
    protected fun initView() {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.swiper_control, this, true)

        pager = findViewById<View>(R.id.swipe_flipper) as ViewPager
        pager.isClickable = false

        next = findViewById<View>(R.id.next) as FontButtonView
        next.setOnClickListener(nextOnClickListener)
        dismiss = findViewById<View>(R.id.dismiss) as FontButtonView
        // The listener is read at click time, so a listener set after inflation is still used.
        dismiss.setOnClickListener(OnClickListener {
            swiperActionsListener?.onDismiss()
        })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Reached through the indicator, which setAdapter registers, not through the pager directly.
     */
    override fun onPageSelected(position: Int) {
        swiperActionsListener?.also {
            it.onPageSelected(position)
        }
        // Last page: the next button becomes done and dismiss is hidden but keeps its space; a new
        // done listener replaces the advance one on every visit.
        if (pager.adapter!!.count - 1 == position) {
            dismiss.visibility = View.INVISIBLE
            next.text = resources.getString(R.string.whats_new_done)
            next.setOnClickListener(OnClickListener { swiperActionsListener?.onDone() })
            // Speaks the new label only when focus is already on the button, since its text
            // changed under the user.
            if (next.isAccessibilityFocused) {
                accessibilityFeatureManager.sendAccessibilityEventForResource(next, AccessibilityEvent.TYPE_ANNOUNCEMENT,
                        R.string.whats_new_done_button)
            }
            sendAccessibilityEventForCurrentPage()
        } else {
            // Swiping back from the last page restores the advance listener, the label and the
            // dismiss button.
            dismiss.visibility = View.VISIBLE
            next.text = resources.getString(R.string.whats_new_next)
            next.setOnClickListener(nextOnClickListener)
            if (next.isAccessibilityFocused) {
                accessibilityFeatureManager.sendAccessibilityEventForResource(next, AccessibilityEvent.TYPE_ANNOUNCEMENT, R.string.whats_new_next_button)
            }
            sendAccessibilityEventForCurrentPage()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun setAccessibilityFeatureManager(accessibilityFeatureManager: AccessibilityAnnouncer) {
        this.accessibilityFeatureManager = accessibilityFeatureManager
    }

    /**
     * Replacing the adapter reattaches the indicator, but it does not reset button state set by an
     * earlier adapter.
     */
    fun setAdapter(adapter: PagerAdapter) {
        pager.adapter = adapter
        val indicator = findViewById<CirclePageIndicator>(R.id.indicator)
        indicator.setViewPager(pager)
        indicator.setOnPageChangeListener(this)
        // Hides the indicator for 0 or 1 pages, where a single dot carries no information.
        if (VIS_INDICATORS_MINIMUM > adapter.count) {
            indicator.visibility = View.GONE
        }
        // With one page the first page is already the last, so the done state is set here, with no
        // page change needed to reach it.
        if (VIS_INDICATORS_ONE == adapter.count) {
            dismiss.visibility = View.INVISIBLE
            next.text = resources.getString(R.string.whats_new_done)
            next.setOnClickListener(OnClickListener { swiperActionsListener?.onDone() })
        }
    }

    companion object {
        private const val VIS_INDICATORS_MINIMUM = 2
        private const val VIS_INDICATORS_ONE = 1
    }

    fun setSwiperActionsListener(swiperActionsListener: SwiperActionsListener?) {
        this.swiperActionsListener = swiperActionsListener
    }
}
