/*
 * Draws the theme's list divider after each child currently shown in a RecyclerView: to its right
 * when orientation is 0, below it when orientation is 1. The drawable is resolved once from the
 * activity's theme. getItemOffsets reserves space the size of the divider, and onDraw paints the
 * divider into that space from each child's edge plus its margin. Any other orientation makes both
 * methods throw.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute, so the divider is read back from index 0.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private Drawable divider;

    // 0 for a horizontal list, 1 for a vertical list
    private int orientation;

    public DividerItemDecoration(final FragmentActivity context, final int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        // Recycled right after reading so the TypedArray can be reused; the drawable already
        // obtained from it is kept in the field.
        styledAttributes.recycle();
        this.orientation = orientation;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view,
            final RecyclerView parent, final RecyclerView.State state) {
        Drawable divider = this.divider;
        switch(this.orientation) {
        case 0: {
            // Reserves the divider's width on each item's right side only, e.g. a 2 px divider
            // gives a right offset of 2.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            break;
        }
        case 1: {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            break;
        }
        default: {
            // The constructor accepts any int, so an unsupported orientation first fails here
            // during layout.
            throw new IllegalStateException("unsupported orientation("+this.orientation+"). this should never happen");
        }
        }
    }

    @Override
    public final void onDraw(final Canvas c, final RecyclerView parent) {
        Drawable divider = this.divider;
        View child;
        switch(this.orientation) {
        case 0: {
            // Dividers in a horizontal list are vertical strips spanning the parent's height
            // inside its padding.
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts just past the child's margin and spans the divider's
                // intrinsic size. The cross-axis extent runs from the parent's padding to its far
                // edge minus padding.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            break;
        }
        case 1: {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each strip sits below the child's bottom margin, e.g. bottom 100, margin 4 and
                // divider height 2 give top 104 and bottom 106.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            break;
        }
        default: {
            throw new IllegalStateException("unsupported orientation("+this.orientation+"). this should never happen");
        }
        }
    }
}
