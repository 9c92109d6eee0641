/*
 * Shows a row of tabs, one per item, whose labels come from each item's toString(), and keeps the
 * selected tab and a ViewPager's current page in step in both directions. Swiping the pager calls
 * onPageSelected, which switches the TabHost. Tapping a tab calls onTabChanged, which restyles the
 * old and new tab views and moves the pager. Page events are also forwarded to pageChangeListener
 * when it is set. setPagerAndItems builds the tabs, so styling and touch listeners that depend on
 * tab views have to be set up around that call.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.att.personalcloud.R;

public class TabsPageViewIndicator extends FrameLayout implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    protected Object[] tabItems;
    protected TabHost tabHost;
    protected ViewPager pager;
    protected LayoutInflater inflater;
    protected ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * -1 means no tab has been marked selected yet, so onTabChanged has no previous tab to
     * restore.
     */
    protected int selectedTab = -1;
    /**
     * Read both when tabs are built and on every tab change, so it must be set before
     * setPagerAndItems for new tabs to get the styled colors.
     */
    protected boolean tabStyled;

    public TabsPageViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.tabs_page_view_indicator, null);
        addView(root);
    }

    protected void setupTabs() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run on the inflated TabHost before any addTab call.
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);
        // Every tab shows the shared pager as its content
        TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // The same pager instance is returned for every tag, so switching tabs never swaps
                // content; the pager alone shows the page.
                return pager;
            }
        };
        for (int i = 0; i < tabItems.length; i++) {
            View tabView = inflater.inflate(R.layout.tab_view, null);
            TextView textView = (TextView) tabView.findViewById(R.id.tabsText);
            textView.setText(tabItems[i].toString());
            if (tabStyled) {
                textView.setTextColor(getResources().getColor(R.color.text_black));
                textView.setBackgroundColor(getResources().getColor(R.color.light_grey));
            }
            // The tag is the tab index as decimal text, e.g. "2" for the third tab; onTabChanged
            // ignores it and reads the index from getCurrentTab.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.format("%s", Integer.valueOf(i)))
                    .setIndicator(tabView).setContent(tabContentFactory);
            tabHost.addTab(tabSpec);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Keep the tab switch from moving focus into the tab widget
        widget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
        // setCurrentTab triggers onTabChanged, which restyles the tabs and sets the pager to this
        // same position.
        tabHost.setCurrentTab(position);
        // Restoring the saved value brings back normal focus handling once the switch is done.
        widget.setDescendantFocusability(oldFocusability);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The index is taken from the TabHost rather than from tabId.
        final int position = tabHost.getCurrentTab();
        if (-1 != selectedTab) {
            // Returns the previously selected tab to its plain look: default typeface and, when
            // styled, grey background, black text and a hidden underline.
            View tabViewOld = tabHost.getTabWidget().getChildTabViewAt(selectedTab);
            TextView text = (TextView) tabViewOld.findViewById(R.id.tabsText);
            View underline = tabViewOld.findViewById(R.id.single_line);
            if (text != null) {
                text.setTypeface(Typeface.DEFAULT);
                if (tabStyled) {
                    text.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    text.setTextColor(getResources().getColor(R.color.text_black));
                    underline.setVisibility(View.GONE);
                }
            }
            tabViewOld.setSelected(false);
        }
        // Marks the new tab: bold text when unstyled, or highlight background, colored text and a
        // visible underline when styled.
        View tabViewNew = tabHost.getTabWidget().getChildTabViewAt(position);
        TextView text2 = (TextView) tabViewNew.findViewById(R.id.tabsText);
        View underline2 = tabViewNew.findViewById(R.id.single_line);
        if (text2 != null) {
            if (tabStyled) {
                text2.setTypeface(Typeface.DEFAULT);
                text2.setBackgroundColor(getResources().getColor(R.color.activity_background));
                text2.setTextColor(getResources().getColor(R.color.vz_red));
                underline2.setVisibility(View.VISIBLE);
            } else {
                text2.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        tabViewNew.setSelected(true);
        // Tab taps reach the pager through this call; after a swipe the pager is already on this
        // position.
        pager.setCurrentItem(position);
        // Saved so the next change knows which tab to reset.
        selectedTab = position;
    }

    @Override
    public void setOnTouchListener(OnTouchListener disableTouch) {
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        if (tabWidget != null) {
            int widgetCount = tabWidget.getTabCount();
            for (int i = 0; i < widgetCount; i++) {
                View view = tabWidget.getChildAt(i);
                if (view != null) {
                    view.setOnTouchListener(disableTouch);
                }
            }
        }
    }

    public void setPagerAndItems(ViewPager viewPager, Object[] itemsToShowOnTabs) {
        this.pager = viewPager;
        this.tabItems = itemsToShowOnTabs;
        this.pager.addOnPageChangeListener(this);
        setupTabs();
    }

    public void setTabStyled(boolean tabStyled) {
        this.tabStyled = tabStyled;
    }
}
