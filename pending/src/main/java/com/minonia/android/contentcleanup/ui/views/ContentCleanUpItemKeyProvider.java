package com.minonia.android.contentcleanup.ui.views;

import androidx.recyclerview.selection.u;

/**
 * Maps between adapter positions and item ids for RecyclerView selection, reading both from the
 * holder.
 */
public final class ContentCleanUpItemKeyProvider extends u.a<Long> {
    final ContentCleanUpItemViewHolder holder;

    ContentCleanUpItemKeyProvider(ContentCleanUpItemViewHolder contentCleanUpItemViewHolder) {
        this.holder = contentCleanUpItemViewHolder;
    }

    @Override // androidx.recyclerview.selection.u.a
    public final int a() {
        // Absolute position, so it stays valid when the holder sits inside a nested or
        // concatenated adapter.
        return this.holder.getAbsoluteAdapterPosition();
    }

    @Override // androidx.recyclerview.selection.u.a
    public final Long b() {
        return Long.valueOf(this.holder.getItemKey());
    }
}
