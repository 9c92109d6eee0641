/*
 * Success callback that, when the operation it waits on succeeds, calls shareStoryItemsFromList
 * with null on the StoryListFragment it holds.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.util.SuccessCallback;

final class ClearStateCallback implements SuccessCallback {
    final StoryListFragment fragment;

    ClearStateCallback(StoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.shareStoryItemsFromList(null);
    }
}
