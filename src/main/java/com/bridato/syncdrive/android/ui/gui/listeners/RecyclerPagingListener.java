/*
 * Declares what a paged RecyclerView list exposes to its helpers. This covers the visible range,
 * header and footer counts, view types and span sizes, and edit mode and selection. It also covers
 * whether more items remain, item insert, move and remove notices, id-to-position lookup, and the
 * layout manager.
 */
package com.bridato.syncdrive.android.ui.gui.listeners;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerPagingListener {
    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    boolean hasMore();

    void onItemRemoved(int position);

    int getItemViewType(int position);

    int getHeaderCount();

    int getFooterCount();

    boolean isEditMode();

    int getSelectedCount();

    int getItemCount2();

    void onItemInserted(int position);

    int getSpanSize(int position);

    int getPositionForId(int detailsRecordId);

    void onItemMoved(int fromPosition, int toPosition);

    int getColumnCount();

    RecyclerView.LayoutManager getLayoutManager();

    int getSize();
}
