package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.compose.runtime.h2;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModel;

/**
 * Kept for its lifecycle type only.
 */
public final class ListStateViewModel extends ViewModel {

    /**
     * The constructor keeps no fields, so instances carry no list state.
     */
    public ListStateViewModel() {
        // The created states are not kept.
        h2.h(Boolean.FALSE);
        new SnapshotStateList<>();
    }
}
