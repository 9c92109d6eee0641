/*
 * LinearLayoutManager with predictive item animations turned off.
 */
package com.minonia.android.search.ui.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context,
                                     int orientation,
                                     boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass for predictive animations,
        // so item changes animate without it.
        return false;
    }
}
