/*
 * Holds one static, stateless helper for list item holders. AdapterFactory still hands out new
 * instances of this class, even though the helper needs none.
 */
package com.minonia.android.adapters;

import android.view.View;
import android.widget.TextView;

import com.minonia.android.adapters.holders.DescriptionViewHolder;

public final class AdapterTextVisibility {
    /**
     * Hides the size text and a TextView menu view when their text is empty and shows them
     * otherwise.
     */
    public static void updateTextVisibility(DescriptionViewHolder holder) {
        // A holder without a size view is skipped.
        if (holder.getSizeText() != null) {
            if (holder.getSizeText().getText().length() == 0) {
                holder.getSizeText().setVisibility(View.GONE);
            } else {
                holder.getSizeText().setVisibility(View.VISIBLE);
            }
        }
        // instanceof is false both for a null menu view and for one that is not a TextView, so
        // such views keep their current visibility.
        if (holder.getMenuView() instanceof TextView) {
            if (((TextView) holder.getMenuView()).getText().length() == 0) {
                // GONE removes the view from layout, not just from sight, so the neighbouring
                // views close the gap.
                holder.getMenuView().setVisibility(View.GONE);
            } else {
                holder.getMenuView().setVisibility(View.VISIBLE);
            }
        }
    }
}
