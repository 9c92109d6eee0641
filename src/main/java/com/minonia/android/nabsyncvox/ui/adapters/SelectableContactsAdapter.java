/*
 * RecyclerView adapter over a list of SyncAccount objects that tracks which one is selected.
 * setItems replaces the list and recomputes selectedPosition, and selectItem changes an account's
 * flag through SyncAccount.select and then refreshes only the affected rows. Each row is bound
 * with a flag that is true for every row except the one at selectedPosition.
 */
package com.minonia.android.nabsyncvox.ui.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.adapters.holders.AccountViewHolder;
import com.minonia.nab.sync.SyncAccount;

import java.util.ArrayList;
import java.util.List;

public final class SelectableContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList items;
    private int selectedPosition;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((AccountViewHolder)vh).bind((SyncAccount)items.get(position), position != selectedPosition);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View in = LayoutInflater.from(parent.getContext()).inflate(R.layout.nabsyncvoxui_contacts_list_selectable_item, parent, false);
        // Each holder receives this adapter, so it can reach the adapter after creation.
        return new AccountViewHolder(in, this);
    }

    public final List<SyncAccount> getItems() {
        return items == null ? null : items;
    }

    /**
     * Returns an index only when exactly one account is selected: flags false, true, false give 1,
     * while none selected or two selected give -1.
     */
    final int findSelectedPosition() {
        if (items == null) return -1;
        int counter = 0;
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            SyncAccount item = (SyncAccount) items.get(i);
            if (item.isSelected()) {
                counter++;
                position = i;
            }
        }
        return counter == 1 ? position : -1;
    }

    public final boolean selectItem(SyncAccount account, boolean isSelected) {
        // Selecting always goes through. Clearing is allowed only when the list does not have
        // exactly one selected account; with exactly one selected, any deselect request returns
        // false, so that last selection cannot be cleared.
        if (isSelected || findSelectedPosition() == -1) {
            account.select(isSelected);
        } else return false;
        // Refreshes the old and new rows. If a second account has just been selected,
        // selectedPosition becomes -1 and only the old row is redrawn.
        final int oldPosition = selectedPosition;
        selectedPosition = findSelectedPosition();
        if (oldPosition >= 0) notifyItemChanged(oldPosition);
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition);
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(ArrayList items) {
        this.items = items;
        selectedPosition = findSelectedPosition();
        notifyDataSetChanged();
    }
}
