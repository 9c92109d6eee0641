/*
 * LinearLayoutManager whose canScrollHorizontally always returns false, so horizontal scrolling
 * stays off whatever orientation the constructor receives.
 */
package com.minonia.android.features.locations.mapview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SwimLaneGridLayoutManager extends LinearLayoutManager {
    public SwimLaneGridLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

}
