/*
 * Gives every RecyclerView item the same fixed left, top and right offsets in pixels and a bottom
 * offset of zero, so consecutive rows are separated only by the top value, which the first row
 * also receives.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;

    public EdgeSpacingDecoration(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
    }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = 0;
    }
}
