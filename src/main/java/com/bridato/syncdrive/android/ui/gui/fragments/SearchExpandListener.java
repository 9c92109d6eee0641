/*
 * Switches a StoryListFragment into and out of search mode as the search action view expands and
 * collapses. Expanding hides the stored menu item, turns search mode on, hides the fragment when
 * hosted in GridListViewPager and tags two search-flow steps. Collapsing turns search mode off,
 * clears the query and month filter, refreshes the list and shows the fragment again.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;

import java.util.HashMap;

final class SearchExpandListener implements androidx.core.view.MenuItemCompat.OnActionExpandListener {
    final StoryListFragment fragment;
    final MenuItem menuItem;

    SearchExpandListener(StoryListFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        this.fragment.mLog.debug(this.fragment.getLogTag("s0"), "onMenuItemActionExpand");
        // The item given at construction is hidden on expand; collapse doesn't make it visible
        // again.
        this.menuItem.setVisible(false);
        this.fragment.listPresenter.setSearchMode(true);
        FragmentActivity activity = this.fragment.getActivity();

        if (activity instanceof GridListViewPager) {
            ((GridListViewPager) activity).hideFragment();
        }
        // Both steps are tagged together on expansion, so "Entered Search Text" is recorded before
        // any text is typed.
        this.fragment.analyticsService.tagEvent(R.string.event_stories_search_flow_step, unnamed.Maps.newHashMap("Step", "Clicked Search Button"));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Step", "Entered Search Text");
        this.fragment.analyticsService.tagEvent(R.string.event_stories_search_flow_step, hashMap);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        this.fragment.mLog.debug(this.fragment.getLogTag("s0"), "onMenuItemActionCollapse");
        this.fragment.listPresenter.setSearchMode(false);
        this.fragment.searchFilter.setQuery(null);
        // -1 means no month filter, matching the value SearchQueryListener sets when the query
        // names no month.
        this.fragment.searchFilter.setMonth(-1);
        this.fragment.listPresenter.refresh();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof GridListViewPager) {
            ((GridListViewPager) activity).showFragment();
        }
        // Returning true lets the collapse go ahead, as the expand return does for expansion.
        return true;
    }
}
