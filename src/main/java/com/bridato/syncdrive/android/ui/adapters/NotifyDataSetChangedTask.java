/*
 * Runnable that StoryGridAdapter.dataSetNotProvided posts to the UI thread; when run, it logs and
 * calls notifyDataSetChanged so the adapter redraws every item.
 */
package com.bridato.syncdrive.android.ui.adapters;

public final class NotifyDataSetChangedTask implements Runnable {

    public final StoryGridAdapter adapter;

    public NotifyDataSetChangedTask(StoryGridAdapter storyGridAdapter) {
        adapter = storyGridAdapter;
    }

    @Override
    public final void run() {
        Object[] args = new Object[0];
        StoryGridAdapter storyGridAdapter = adapter;
        storyGridAdapter.mLog.debug("g", "dataSetNotProvided, notifyDataSetChanged", args);
        storyGridAdapter.notifyDataSetChanged();
    }
}
