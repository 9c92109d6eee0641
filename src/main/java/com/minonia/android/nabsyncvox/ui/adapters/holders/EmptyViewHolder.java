/*
 * Wraps an item view with no binding logic; it only hands the view to RecyclerView.ViewHolder.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(final View itemView) {
        super(itemView);
    }
}
