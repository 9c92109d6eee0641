package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog;

import androidx.compose.runtime.d1;
import androidx.compose.runtime.h2;

import com.minonia.android.features.logout.LogoutClearable;
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel;

/**
 * Holds whether the settings more-cog action sheet is expanded; it starts collapsed and is reset
 * on logout.
 */
public final class SettingsMoreCogState implements ActionSheetModel, LogoutClearable {

    private final d1 visibleState;

    public SettingsMoreCogState()
    {
        // Starts collapsed, so the sheet is never open when first shown.
        visibleState = h2.h(false);
    }

    @Override
    public final d1 getExpandedState()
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
        visibleState.setValue(Boolean.FALSE);
    }
}
