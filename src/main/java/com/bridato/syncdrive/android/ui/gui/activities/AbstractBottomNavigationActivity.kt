/*
 * Links a tab strip and an auto-scrolling pager in both directions: selecting a tab moves the
 * pager, and page changes move the tab indicator. Call setupViewPager before setupTabLayout,
 * because setupTabLayout reads viewPager directly.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.view.View
import com.att.personalcloud.R
import com.google.android.material.tabs.TabLayout
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager

abstract class AbstractBottomNavigationActivity : AbstractLauncherActivity(), com.google.android.material.tabs.TabLayout.OnTabSelectedListener
{

    @JvmField
    var tabLayout: TabLayout? = null

    lateinit var viewPager: AutoScrollViewPager

    fun setupTabLayout(fragmentAdapter: androidx.viewpager.widget.PagerAdapter)
    {
        tabLayout = findViewById(R.id.tab_layout_indicator)
        showTabLayout()

        tabLayout?.also {
            mTabViewUtils.populateTabs(
                getLayoutInflater(),
                mFontUtil, it, fragmentAdapter
            )
        }

        tabLayout?.addOnTabSelectedListener(this)
        // Throws if setupViewPager has not run yet, since viewPager is lateinit; this listener
        // keeps the tab indicator in step with swipes.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
    }

    fun showTabLayout() {
        tabLayout?.visibility = View.VISIBLE
    }

    fun hideTabLayout() {
        tabLayout?.visibility = View.GONE
    }

    fun setupViewPager()
    {
        viewPager = findViewById<View>(R.id.pager) as AutoScrollViewPager
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab can be selected before the pager has been looked up, so the page change is skipped
        // in that case.
        if (::viewPager.isInitialized) {
            viewPager.setCurrentItem(tab.position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }
}
