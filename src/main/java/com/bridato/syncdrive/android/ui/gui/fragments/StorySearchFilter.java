package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * The story search filter: the typed query and the month picked from it (a Calendar.MONTH value,
 * or -1 for no month). The search listeners set both before the list presenter refreshes.
 */
final class StorySearchFilter {
    private String query;
    private int month = -1;

    void setQuery(String query) {
        this.query = query;
    }

    void setMonth(int month) {
        this.month = month;
    }
}
