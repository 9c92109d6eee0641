package com.minonia.mobilecomponents.android.common.ux.topbar;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.text.x;

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider;

import java.util.List;

/**
 * Holds the top bar's display state; titles, colors, search and capability items are read and
 * replaced through these accessors.
 */
public interface TopBarState {
    boolean isVisible();

    void setVisible(boolean visible);

    String getTitle();

    void setTitle(String title);

    String getSubtitle();

    long getBackgroundColor();

    void setBackgroundColor(long backgroundColor);

    x getSubtitleStyle();

    x getTitleStyle();

    void setTitleStyle(x titleStyle);

    boolean isSearchEnabled();

    /**
     * Capabilities are exposed as a Compose snapshot list, so changes to it can be observed by
     * composition.
     */
    SnapshotStateList getCapabilities();

    void setSearchEnabled(boolean searchEnabled);

    void setCapabilities(List<? extends ToolbarCapabilityProvider> list);
}
