/*
 * View model that holds no state of its own; the constructor only creates a false boolean state
 * and an empty snapshot state list.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModel;
import androidx.compose.runtime.SnapshotStateKt;

public final class ListStateViewModel extends ViewModel {

    public ListStateViewModel() {
        // The created states are not kept.
        SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        new SnapshotStateList<>();
    }
}
