/*
 * Holds a label row and writes a label item's text into the row's text view on each bind.
 */
package com.minonia.android.search.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.search.ui.adapters.models.SearchItem;

/**
 * {@link RecyclerView.ViewHolder} implementation for labels.
 */
public final class LabelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Item-type value that marks label rows.
     */
    public static final int TYPE_LABEL = 0;

    @NonNull
    private final TextView labelView;

    public LabelViewHolder(@NonNull final View itemView) {
        super(itemView);

        // Looked up once at construction so every bind reuses it; the row layout must contain this
        // id.
        labelView = itemView.findViewById(R.id.search_ui_search_list_label_text_view);
    }

    public void bind(@NonNull final SearchItem.LabelItem item) {
        labelView.setText(item.getText());
    }
}
