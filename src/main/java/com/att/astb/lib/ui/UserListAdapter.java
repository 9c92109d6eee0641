/*
 * Shows one row per user in the list that UserLoginSelectionUI holds, and reads that list again on
 * every count and every bind. Each row shows the user id after
 * AccountTypes.removeDummyUserIdDomain has processed it. A tap either removes the user or shows
 * the row's spinner and signs the user in, depending on the screen's edit mode at the moment of
 * the tap.
 */
package com.att.astb.lib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

/**
 * Rows of the user selection screen, one per saved user. A tap signs the user in; in edit mode it
 * removes the user instead.
 */
class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private final UserLoginSelectionUI activity;

    UserListAdapter(UserLoginSelectionUI activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_selection_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The user is captured when the row is bound, so a tap acts on that user object.
        final userLogonInfo user = activity.getUsers().get(position);
        holder.mainTitle.setText(AccountTypes.removeDummyUserIdDomain(user.getUserid()));
        // Holders are reused for other rows, so the spinner is hidden here. Otherwise a recycled
        // row could still show the spinner left on by an earlier tap.
        holder.loadingView.setVisibility(View.GONE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is checked when the row is tapped, not when it is bound, so switching
                // modes needs no rebind.
                if (activity.isEditMode()) {
                    activity.removeUser(user);
                } else {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    activity.signInUser(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.getUsers().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle;
        LinearLayout container;
        LinearLayout loadingView;

        ViewHolder(View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.main_title);
            container = itemView.findViewById(R.id.saveduser_id_holder);
            loadingView = itemView.findViewById(R.id.spin_kit);
        }
    }
}
