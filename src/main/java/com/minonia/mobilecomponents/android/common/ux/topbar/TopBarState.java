/*
 * Declares the readable and writable state of a screen's top bar: whether it shows, its title and
 * subtitle text with their text styles, its background color, whether search is on, and the
 * toolbar capabilities it offers.
 */
package com.minonia.mobilecomponents.android.common.ux.topbar;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider;

import java.util.List;
import androidx.compose.ui.text.TextStyle;

public interface TopBarState {
    boolean isVisible();

    void setVisible(boolean visible);

    String getTitle();

    void setTitle(String title);

    String getSubtitle();

    long getBackgroundColor();

    void setBackgroundColor(long backgroundColor);

    TextStyle getSubtitleStyle();

    TextStyle getTitleStyle();

    void setTitleStyle(TextStyle titleStyle);

    boolean isSearchEnabled();

    /**
     * The list is a Compose snapshot list, so composables that read it are recomposed when items
     * are added, removed or replaced.
     */
    SnapshotStateList<ToolbarCapabilityProvider> getCapabilities();

    void setSearchEnabled(boolean searchEnabled);

    /**
     * Accepts a list of any ToolbarCapabilityProvider subtype, while the getter exposes the fixed
     * element type.
     */
    void setCapabilities(List<? extends ToolbarCapabilityProvider> list);
}
