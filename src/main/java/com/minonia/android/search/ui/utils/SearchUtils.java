package com.minonia.android.search.ui.utils;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public final class SearchUtils {

    public SearchUtils() {
    }

    /**
     * Resolves the color resource through {@link ContextCompat}, so the context's theme applies.
     */
    @ColorInt
    public int getColor(final Context context, @ColorRes final int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
