/*
 * Success callback that, when the operation it waits on succeeds, calls shareStoryItems with null
 * on the StoryListFragment it holds.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.util.SuccessCallback;

final class ClearSearchCallback implements SuccessCallback {
    final StoryListFragment fragment;

    ClearSearchCallback(StoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.shareStoryItems(null);
    }
}
