/*
 * Shows a count in one TextView through a format string resource.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;

import java.text.NumberFormat;

public final class ItemsSyncedViewHolder extends RecyclerView.ViewHolder {

    private final TextView itemsSynced;

    public ItemsSyncedViewHolder(final View view) {
        super(view);
        itemsSynced = (TextView) view.findViewById(R.id.items_synced);
    }

    public final void setCount(final int count) {
        // The count is formatted with the default locale's number grouping before it is inserted
        // into the string resource.
        itemsSynced.setText(itemsSynced.getContext().getString(
                R.string.nabsyncvoxui_items_screen_contacts_backed, NumberFormat.getNumberInstance().format(count)));
    }
}
