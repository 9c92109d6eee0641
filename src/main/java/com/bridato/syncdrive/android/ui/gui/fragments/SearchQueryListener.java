/*
 * Turns each change in the story search text into filter state on StoryListFragment and refreshes
 * the list. An empty query clears the query and month filter, ends stories search and shows the
 * select-items action. Otherwise the full text becomes the query, its first three letters may set
 * a month filter, the select action is hidden and stories search is flagged. Submitting only
 * notifies the search helper, tags analytics and drops focus.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import com.att.personalcloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final StoryListFragment fragment;
    final Menu menu;

    SearchQueryListener(StoryListFragment fragment, Menu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.fragment.searchFilter.getClass();
        Date date = null;
        if (TextUtils.isEmpty(query)) {
            this.fragment.queryDto.setStoriesSearch(false);
            this.fragment.searchFilter.setQuery(null);
            this.fragment.searchFilter.setMonth(-1);
            this.menu.findItem(R.id.select_items).setVisible(true);
            this.fragment.listPresenter.refresh();
        } else {
            // Only the first three characters are tested, so "Decoration" sets December and "mayo"
            // sets May. The longer alternatives in the regex never apply to a three-letter string.
            if (3 <= query.length()) {
                String month = query.substring(0, 3);
                if (month.toLowerCase().matches("((jan(uary)?)|(feb(ruary)?)|(mar(ch)?)|(apr(il)?)|(may)|(jun(e)?)|(jul(y)?)|(aug(ust)?)|(sep(t(ember)?)?)|(oct(ober)?)|(nov(ember)?)|(dec(ember)?))")) {
                    try {
                        // Parsing with MMM in English gives a date in that month, and its month
                        // field is used below.
                        date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(month);
                    } catch (ParseException e) {
                        this.fragment.mLog.debug("s0", "ERROR in getMonthInNumber(%s)", e, month);
                    }
                    // For example, "Aug" yields month 7, because Calendar months count from 0. If
                    // parsing fails, date stays null and the calendar keeps the current time, so
                    // the filter falls back to the current month.
                    Calendar cal = Calendar.getInstance();
                    if (date != null) {
                        cal.setTime(date);
                    }
                    // 2 is Calendar.MONTH
                    this.fragment.searchFilter.setMonth(cal.get(2));
                } else {
                    this.fragment.searchFilter.setMonth(-1);
                }
            } else {
                // Queries shorter than three characters can't name a month, so the month filter is
                // cleared.
                this.fragment.searchFilter.setMonth(-1);
            }
            this.fragment.searchFilter.setQuery(query);
            this.menu.findItem(R.id.select_items).setVisible(false);
            this.fragment.listPresenter.refresh();
            // This branch sets the stories-search flag after calling refresh, whereas the empty
            // branch clears it before calling refresh.
            this.fragment.queryDto.setStoriesSearch(true);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // searchViewHelper may be null; submit then skips it but still tags analytics and clears
        // focus.
        if (this.fragment.searchViewHelper != null) {
            this.fragment.searchViewHelper.onSearchSubmitted(StoryListFragment.getSearchView(this.fragment));
        }
        this.fragment.analyticsService.tagEvent(R.string.event_stories_search_flow_step, unnamed.Maps.newHashMap("Step", "Clicked Search Item"));
        // Returning true marks the submit as handled by this listener.
        StoryListFragment.getSearchView(this.fragment).clearFocus();
        return true;
    }
}
