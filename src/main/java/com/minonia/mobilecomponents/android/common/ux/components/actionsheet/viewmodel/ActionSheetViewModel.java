package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.viewmodel;

import androidx.compose.runtime.n2;
import androidx.lifecycle.ViewModel;

import java.util.AbstractList;
import java.util.List;
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities.ActionSheetCapability;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * View model to be used to control the actionsheet.
 *
 */
public final class ActionSheetViewModel extends ViewModel {
    private final n2 itemsState;
    private final MutableState visibleState;

    public ActionSheetViewModel(final n2 itemsState) {
        // The sheet always starts hidden and only changes through setVisible.
        this.visibleState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this.itemsState = itemsState;
    }

    /**
     * Determine whether this view is visible or not.
     *
     * @return boolean
     */
    public boolean isVisible() {
        // Unboxes the stored state, which is only ever set from a boolean.
        return (Boolean) visibleState.getValue();
    }

    /**
     * Allow the showing and hiding of the currently bound sheet
     * @param visible whether the sheet is visible
     */
    public void setVisible(boolean visible) {
        visibleState.setValue(visible);
    }

    /**
     * The capabilities the sheet shows, one row each: the items of the shared state.
     */
    public List<ActionSheetCapability> getGroupCapabilities() {
        return (List<ActionSheetCapability>) itemsState.g();
    }

    public AbstractList getItems() {
        // Reads the current items from the shared state passed in by the factory.
        return (AbstractList) itemsState.g();
    }
}
