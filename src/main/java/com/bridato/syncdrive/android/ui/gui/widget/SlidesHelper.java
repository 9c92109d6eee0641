package com.bridato.syncdrive.android.ui.gui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the slides (the items) of a RecyclerView to one item click listener, with the
 * list, the tapped item view, its adapter position and its item id.
 */
public class SlidesHelper {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView parent = recyclerView;
            OnItemClickListener listener = itemClickListener;
            if (parent == null || listener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = parent.findContainingViewHolder(view);
            // A view that was already removed from the list has no position to report.
            if (holder != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(parent, view, holder.getBindingAdapterPosition(), holder.getItemId());
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    view.setOnClickListener(clickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    view.setOnClickListener(null);
                }
            };

    /** Starts listening to the items of the list; a list attached before is let go. */
    public void attachTo(RecyclerView list) {
        if (recyclerView == list) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }
        recyclerView = list;
        if (list != null) {
            list.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
