/*
 * RecyclerView adapter that lays out a contact backup list as a header row, one row per account
 * and a footer row, or as only a header when mode is 0. getItemCount and getItemViewType fix the
 * row positions, and onCreateViewHolder picks a layout and holder for each view type.
 * onBindViewHolder fills the header and account rows from items, while the footer gets its data
 * once, when it is created.
 */
package com.minonia.android.nabsyncvox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.adapters.holders.AccountCountViewHolder;
import com.minonia.android.nabsyncvox.ui.adapters.holders.EmptyViewHolder;
import com.minonia.android.nabsyncvox.ui.adapters.holders.FooterViewHolder;
import com.minonia.android.nabsyncvox.ui.adapters.holders.ItemsSyncedViewHolder;
import com.minonia.android.nabsyncvox.ui.adapters.holders.PieChartViewHolder;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class ContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList items;
    private final FooterViewHolder.LinkClickListener listener;
    /**
     * Zero switches the list to its empty form; any other value is also handed to the header
     * holders as the count they show.
     */
    private final int mode;
    private final int selectedPosition;
    private final Logger2 utils;

    public ContactsListAdapter (ArrayList items, int mode, int selectedPosition, FooterViewHolder.LinkClickListener listener, Logger2 logger) {
        this.items = items;
        this.mode = mode;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.utils = logger;
    }

    @Override
    public final int getItemCount() {
        // With mode 0 the only row is the header at position 0, which onCreateViewHolder turns
        // into the empty layout. Otherwise, 3 items give a count of 5: header, three accounts,
        // footer.
        if (mode == 0) return 1;
        return items.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) return 0;
        // The footer sits just after the last account, at position items.size() + 1, and every
        // position in between is an account row.
        if (position == items.size() + 1) return 1;
        return 2;
    }

    @Override
    public final void onBindViewHolder (RecyclerView.ViewHolder vh, int position) {
        // The empty header and the footer are not bound here. Account rows read items at index
        // position - 1, so position 1 reads items.get(0).
        if (position == 0) {
            if (vh instanceof ItemsSyncedViewHolder) {
                ((ItemsSyncedViewHolder) vh).setCount(mode);
            } else if (vh instanceof PieChartViewHolder) {
                ((PieChartViewHolder) vh).setData(mode, items);
            }
        } else if (position != items.size() + 1) {
            ((AccountCountViewHolder) vh).bind((ContactBackupFragment.AccountItem) items.get(position - 1), items.size() > 1, selectedPosition);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View in;
        switch (viewType) {
            case 0:
                // The header layout depends on mode and list size: empty for mode 0, a pie chart
                // for more than one account, and a single-count view otherwise.
                if (mode == 0) {
                    in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_header_empty, parent, false);
                    return new EmptyViewHolder(in);
                } else if (items.size() > 1) {
                    in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_header_multi, parent, false);
                    return new PieChartViewHolder(in);
                } else {
                    in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_header_single, parent, false);
                    return new ItemsSyncedViewHolder(in);
                }
            case 1:
                in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_footer, parent, false);
                return new FooterViewHolder(in, listener, utils, items.size());
            case 2:
                in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_item, parent, false);
                return new AccountCountViewHolder(in);
        }
        // Reached only for a view type other than 0, 1 or 2, which getItemViewType never returns.
        return null;
    }
}
