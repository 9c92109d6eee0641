/*
 * A Compose-based view model whose constructor creates eight snapshot states: six holding an empty
 * string, one FALSE and one an empty list.
 */
package com.minonia.mobilecomponents.android.common.ux.mediadialog.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;
import androidx.compose.runtime.SnapshotStateKt;

public final class MediaDialogViewModel extends ViewModel {

    /**
     * Each state uses structural equality, so writing a value equal to the current one does not
     * count as a change.
     */
    public MediaDialogViewModel() {
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(EmptyList.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    }
}
