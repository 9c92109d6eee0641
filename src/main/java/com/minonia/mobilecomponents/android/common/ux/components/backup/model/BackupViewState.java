/*
 * Holds a backup view's enabled flag, title, description and progress as Compose snapshot states.
 * The getters return the live states, so callers both read and write them, and any composition
 * reading a state follows its updates.
 */
package com.minonia.mobilecomponents.android.common.ux.components.backup.model;


import com.minonia.mobilecomponents.android.common.service.MobileService;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public class BackupViewState {
    private final MutableState enabledState;
    private final MutableState titleState;
    private final MutableState descriptionState;
    private final MutableState progressState;

    public BackupViewState() {
        // Starting values are disabled, an empty title and description, and progress -1. Each
        // state uses structural equality, so writing an equal value is not treated as a change.
        this.enabledState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this.titleState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.descriptionState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        progressState = SnapshotStateKt.mutableStateOf(-1, SnapshotStateKt.structuralEqualityPolicy());
    }

    public void onCapabilityChanged(MobileService capability) {

    }

    public final MutableState<Boolean> getEnabledState() {
        return this.enabledState;
    }

    public final MutableState<String> getTitle() {
        return this.titleState;
    }


    public final MutableState<String> getDescription() {
        return this.descriptionState;
    }

    /**
     * Progress is typed as an Integer state and starts at -1 rather than 0.
     */
    public final MutableState<Integer> getProgress() {
        return this.progressState;
    }
}
