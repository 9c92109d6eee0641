/*
 * Declares the view calls: show a title, set a Long pair range, toggle selection, show progress.
 */
package com.minonia.android.features.daterange.view;

import androidx.core.util.Pair;

public interface DateRangeView {
    void showTitle(String title);

    void setDateRange(Pair<Long, Long> dateRange);

    void setSelectionEnabled(boolean enabled);

    void showProgress();
}
