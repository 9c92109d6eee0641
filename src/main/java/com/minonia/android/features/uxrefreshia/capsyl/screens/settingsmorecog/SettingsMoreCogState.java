/*
 * Tracks whether an action sheet is expanded, as one observable Compose boolean that starts false.
 * setExpanded writes the flag, getExpanded exposes the state object for readers, and clear resets
 * it to false when logout clears state.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog;


import com.minonia.android.features.logout.LogoutClearable;
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class SettingsMoreCogState implements ActionSheetModel, LogoutClearable {

    private final MutableState visibleState;

    public SettingsMoreCogState()
    {
        // With structural equality, writing a value equal to the current one is not treated as a
        // change, so repeated setExpanded(false) calls do not notify readers.
        visibleState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final MutableState getExpandedState()
    {
        return visibleState;
    }

    @Override
    public final void setExpanded(boolean expanded)
    {
        visibleState.setValue(Boolean.valueOf(expanded));
    }

    @Override
    public final void clear()
    {
        // Logout always leaves the sheet collapsed, whatever value it held before.
        visibleState.setValue(Boolean.FALSE);
    }
}
