/*
 * Gives every item the same four offsets, fixed in the constructor, so each view is inset by them;
 * two neighbours in a row therefore sit right plus left pixels apart.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same fixed space, in pixels, on each side of every item.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The position is not checked, so the first and last items get the outer space too.
        outRect.set(left, top, right, bottom);
    }
}
