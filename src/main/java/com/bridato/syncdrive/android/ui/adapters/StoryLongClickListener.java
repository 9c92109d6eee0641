/*
 * Long-press listener for one grid cell that forwards to FlashbackStoryGridAdapter.onItemLongClick
 * with the position and story item captured at bind time.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.view.View;

import com.minonia.android.features.stories.model.StoryItemDescription;

public final class StoryLongClickListener implements View.OnLongClickListener {

    public final FlashbackStoryGridAdapter adapter;
    public final int position;
    public final StoryItemDescription description;

    public StoryLongClickListener(FlashbackStoryGridAdapter adapter, int position,
            StoryItemDescription description) {
        this.adapter = adapter;
        this.position = position;
        this.description = description;
    }

    @Override
    public boolean onLongClick(View view) {
        StoryItemDescription description = this.description;
        FlashbackStoryGridAdapter.onItemLongClick(this.adapter, this.position, description, view);
        // Always reports the long press as handled, even in selection mode where onItemLongClick
        // does nothing, so no click is delivered after it.
        return true;
    }
}
