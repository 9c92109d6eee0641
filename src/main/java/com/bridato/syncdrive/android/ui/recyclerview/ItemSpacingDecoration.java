/*
 * Item decoration that gives each item at or after adapter position leadingCount an inset of
 * spacing on all four sides, and gives earlier items no inset. Because neighbouring spaced items
 * each add their own inset, the gap between them is twice spacing.
 */
package com.bridato.syncdrive.android.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    // Number of leading items that get no spacing.
    private final int leadingCount;

    public ItemSpacingDecoration(int spacing, int leadingCount) {
        this.spacing = spacing;
        this.leadingCount = leadingCount;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // With leadingCount 2, positions 0 and 1 get zero insets and position 2 onward gets
        // spacing. A view without an adapter position (-1) also gets zero while leadingCount is
        // not negative.
        if (recyclerView.getChildAdapterPosition(view) - leadingCount >= 0) {
            rect.left = spacing;
            rect.right = spacing;
            rect.top = spacing;
            rect.bottom = spacing;
        } else {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        }
    }

}
