/*
 * Base view holder that stores the long key reported as its item's selection key. The key is 0
 * until setItemKey is called.
 */
package com.minonia.android.contentcleanup.ui.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentCleanUpItemViewHolder extends RecyclerView.ViewHolder {
    private long itemKey;

    public final long getItemKey() {
        return this.itemKey;
    }

    public final void setItemKey(long id) {
        this.itemKey = id;
    }

    public ContentCleanUpItemViewHolder(View itemView) {
        super(itemView);
    }
}
