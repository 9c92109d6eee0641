/*
 * Base view holder that keeps its root view so adapters can attach click and long-click listeners
 * to the whole row; subclasses may override the selectable flag.
 */
package com.minonia.android.search.ui.adapters.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minonia.android.search.ui.adapters.SearchResultsAdapter;

/**
 * Base {@link RecyclerView.ViewHolder} with a clickable root view.
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final View rootView;

    public ClickableViewHolder(@NonNull final View rootView) {
        super(rootView);

        this.rootView = rootView;
    }


    /**
     * Defaults to not selectable; subclasses override this to opt into selection.
     */
    public boolean isSelectable() {
        return false;
    }

    /**
     * The adapter itself serves as the long-click listener.
     */
    public final void setItemLongClickListener(@NonNull SearchResultsAdapter clickListener) {
        rootView.setOnLongClickListener(clickListener);
    }

    public final void setOnClickListener(@NonNull final View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }
}
