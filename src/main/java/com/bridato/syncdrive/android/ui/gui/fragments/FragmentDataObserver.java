/*
 * Keeps a StoryListFragment's empty view and list view in step with its adapter. On each change it
 * shows the empty message and hides the list when nothing is displayed. Otherwise it hides the
 * empty view and shows the list, unless the adapter is still loading.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.recyclerview.widget.RecyclerView;

final class FragmentDataObserver extends RecyclerView.AdapterDataObserver {
    final StoryListFragment fragment;

    FragmentDataObserver(StoryListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        StoryListFragment fragment = this.fragment;
        if (fragment.descriptionItemAdapter == null || fragment.getDisplayCount() != 0) {
            fragment.hideEmptyView();
            if (!fragment.descriptionItemAdapter.isLoading()) {
                fragment.showListView();
                return;
            }
            return;
        }
        fragment.showEmptyView2(fragment.descriptionItemAdapter.getEmptyViewMessage());
        fragment.hideListView();
    }
}
