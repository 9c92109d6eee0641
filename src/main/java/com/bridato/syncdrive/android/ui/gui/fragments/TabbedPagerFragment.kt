/*
 * Base for screens that pair an AutoScrollViewPager with an optional TabLayout. setupPager must
 * run before setupTabLayout whenever any tab is created, because linking tabs touches the lateinit
 * viewPager. setupTabLayout fills the tabs from the adapter and then either links tabs and pages
 * both ways or hides the tab row. Tab taps move the pager, and page changes move the tab indicator
 * through TabLayoutOnPageChangeListener. styleTabs sets custom spacing on the tab views, and
 * setTabsEnabled switches every tab view on or off.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.att.personalcloud.R
import com.google.android.material.tabs.TabLayout
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView

abstract class TabbedPagerFragment : AnalyticsBaseFragment(), ViewPager.OnPageChangeListener,
        BottomSimpleMenuView.OnMenuItemSelectedListener, TabLayout.OnTabSelectedListener {

    /**
     * Assigned by setupPager; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: AutoScrollViewPager
    @JvmField
    var tabLayout: TabLayout? = null

    final override fun onPageSelected(position: Int) {
        mLog.debug("h", "onPageSelected position=%d", position)
    }

    /**
     * Lays the tabs out left-aligned and scrollable, with margins in place of the default tab
     * padding and minimum width.
     */
    fun styleTabs() {
        val tabLayout = tabLayout
        if (tabLayout != null) {
            val resources = resources
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
            tabLayout.setTabGravity(TabLayout.GRAVITY_START)
            tabLayout.setTabIndicatorFullWidth(false)
            val widthLeft = resources.getDimension(R.dimen.standard_12dp).toInt()
            val widthRight = resources.getDimension(R.dimen.standard_12dp).toInt()
            // The tab views live in the TabLayout's first child. If that child is missing or is
            // not a ViewGroup, no tab is restyled.
            if (tabLayout?.childCount ?: 0 > 0) {
                val view = tabLayout.getChildAt(0)
                if (view is ViewGroup) {
                    val tabs = view
                    val tabCount = tabs.childCount
                    for (i in 0 until tabCount) {
                        val tab = tabs.getChildAt(i)
                        // zero out the minimum width so we can make the margins bigger for left and right
                        tab.minimumWidth = 0
                        // Horizontal padding is dropped so that only the margins below control
                        // spacing; vertical padding is kept.
                        tab.setPadding(0, tab.paddingTop, 0, tab.paddingBottom)
                        if (tab.layoutParams
                                        is ViewGroup.MarginLayoutParams) {
                            val tabMargin = tab.layoutParams
                                    as ViewGroup.MarginLayoutParams
                            // If standard_12dp resolves to 36 px, the first tab gets 72 left and
                            // 36 right, the last gets 36 left and 72 right, and middle tabs get 36
                            // on each side. Neighbours therefore sit 72 apart, and a single tab
                            // takes the first-tab margins.
                            if (i == 0) {
                                tabMargin.setMargins(widthLeft + widthRight, 0, widthRight, 0)
                            } else if (i == tabCount - 1) {
                                tabMargin.setMargins(widthRight, 0, widthLeft + widthRight, 0)
                            } else {
                                tabMargin.setMargins(widthRight, 0, widthRight, 0)
                            }
                        }
                    }
                    // Changed margins on existing layout params take effect only after a new
                    // layout pass.
                    tabLayout.requestLayout()
                }
            }
        }
        super.onResume()
    }

    /**
     * The intent of the activity that hosts the pager; it carries the extras the pages are opened
     * with.
     */
    open fun activityIntent(): Intent = requireActivity().intent

    fun setTabsEnabled(isEnabled: Boolean) {
        // Toggles every tab view in the strip and leaves the pager untouched. Does nothing while
        // tabLayout is null or has no children.
        if (tabLayout?.childCount ?: 0 > 0) {
            val strip = tabLayout?.getChildAt(0)
            if (strip is ViewGroup) {
                val tabCount = strip.childCount
                for (i in 0 until tabCount) {
                    strip.getChildAt(i).isEnabled = isEnabled
                }
            }
        }
    }

    fun setupTabLayout(fragmentAdapter: PagerAdapter) {
        // Null when the layout has no TabLayout under tab_layout_indicator; populateTabs then gets
        // null and the block below is skipped.
        tabLayout = findViewByIdCompat(R.id.tab_layout_indicator) as TabLayout?
        val tabTitleInflater = widgetLoader
        tabTitleInflater.populateTabs(layoutInflater, uxUtil, tabLayout, fragmentAdapter)
        tabLayout?.let { t ->
            if (t.tabCount >= 1) {
                tabLayout?.apply {
                    if (tabCount >= 1) {
                        visibility = View.VISIBLE
                    }
                }
                // Tab taps reach onTabSelected, which moves the pager.
                t.addOnTabSelectedListener(this)
                // Lets pager swipes move the selected tab and its indicator.
                viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(t))
            } else {
                tabLayout?.visibility = View.GONE
            }
        }
    }

    fun setupPager() {
        viewPager = findViewByIdCompat(R.id.pager) as AutoScrollViewPager
        viewPager.addOnPageChangeListener(this)
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mLog.debug("h", "onPageScrolled() position=%d positionOffset=%f positionOffsetPixels=%d",
                position, positionOffset, positionOffsetPixels)
    }

    final override fun onPageScrollStateChanged(state: Int) {
        mLog.debug("h", "onPageScrollStateChanged state=%d", state)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        (item as MenuItemImpl).isChecked = true
        // Marks the tapped bottom-menu item checked and reports the selection as handled.
        return true
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab's position is used as the page index, so tabs must stay in the adapter's page
        // order.
        viewPager.setCurrentItem(tab.position)
    }

    final override fun onTabUnselected(tab: TabLayout.Tab) {
        // nothing
    }

    final override fun onTabReselected(tab: TabLayout.Tab) {
        // nothing
    }

}
