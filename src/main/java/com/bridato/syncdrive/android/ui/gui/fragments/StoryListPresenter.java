package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Drives the story list for the search listeners: search mode follows the search view's expand
 * and collapse, and refresh reloads the fragment's list.
 */
final class StoryListPresenter {
    private final StoryListFragment<?> fragment;
    private boolean searchMode;

    StoryListPresenter(StoryListFragment<?> fragment) {
        this.fragment = fragment;
    }

    void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    void refresh() {
        fragment.refreshAction();
    }
}
