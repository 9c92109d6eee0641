/*
 * Holds a row whose root view is itself a text view, exposing that text view for binding and
 * letting callers attach a click listener to the row.
 */
package com.minonia.android.search.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final TextView textView;

    @NonNull
    private final View rootView;

    public TextViewHolder(@NonNull final View rootView) {
        super(rootView);

        // The cast throws ClassCastException if the inflated root view is not a TextView.
        final TextView textView = (TextView) rootView;
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getTextView() {
        return textView;
    }

    public void setOnClickListener(@NonNull final View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }
}
