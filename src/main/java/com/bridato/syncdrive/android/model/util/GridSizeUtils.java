package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.att.personalcloud.R;

import java.text.NumberFormat;

public final class GridSizeUtils {

    /**
     * Returns the larger of size and the grid size dimension, cut down to whole pixels.
     */
    public static int clampToGridSize(final int size, final Context context) {
        // Use at least the grid size dimension.
        final int gridSize = (int) context.getResources().getDimension(R.dimen.grid_size);

        return (gridSize >= size) ? gridSize : size;
    }

    /**
     * Returns the number written with the default locale's digit grouping, e.g. "1,000".
     */
    public String formatNumber(final int number) {
        return NumberFormat.getIntegerInstance().format(number);
    }
}
