/*
 * Surrounds every RecyclerView item with half the tile_spacing dimension on all four sides, so
 * neighbouring items end up about one tile_spacing apart.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;

public final class TileSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public TileSpacingDecoration(Context context) {
        // Integer halving drops an odd pixel, e.g. 9 px gives 4 per side and 8 between items.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.tile_spacing) / 2;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        int spacing = this.spacing;
        outRect.set(spacing,spacing,spacing, spacing);
    }
}
