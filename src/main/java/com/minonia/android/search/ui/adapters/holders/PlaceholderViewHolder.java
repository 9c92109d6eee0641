/*
 * Wraps a row view with no binding or listeners, for rows that only need to take up a place in the
 * list.
 */
package com.minonia.android.search.ui.adapters.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder {@link RecyclerView.ViewHolder} implementation.
 */
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(@NonNull final View itemView) {
        super(itemView);
    }
}
