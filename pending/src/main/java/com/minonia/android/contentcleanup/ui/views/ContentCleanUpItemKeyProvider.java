package com.minonia.android.contentcleanup.ui.views;

import androidx.recyclerview.selection.ItemDetailsLookup;

/**
 * Maps between adapter positions and item ids for RecyclerView selection, reading both from the
 * holder.
 */
public final class ContentCleanUpItemKeyProvider extends ItemDetailsLookup.ItemDetails<Long> {
    final ContentCleanUpItemViewHolder holder;

    ContentCleanUpItemKeyProvider(ContentCleanUpItemViewHolder contentCleanUpItemViewHolder) {
        this.holder = contentCleanUpItemViewHolder;
    }

    @Override // androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails
    public final int getPosition() {
        // Absolute position, so it stays valid when the holder sits inside a nested or
        // concatenated adapter.
        return this.holder.getAbsoluteAdapterPosition();
    }

    @Override // androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails
    public final Long getSelectionKey() {
        return Long.valueOf(this.holder.getItemKey());
    }
}
