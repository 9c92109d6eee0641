/*
 * Declares the state a card reads: enabled, expanded, selected and visible flags, a count, title,
 * text styles, background colour and a label per bottom bar item, plus refresh and setItems taking
 * toolbar capability providers.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities;


import com.minonia.composables.bottombar.BottomBarCapabilities;

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider;

import java.util.List;
import androidx.compose.ui.text.TextStyle;

public interface CardContentState {
    boolean isEnabled();

    int getCount();

    TextStyle getSubtitleStyle();

    String getTitle();

    TextStyle getTextStyle();

    String getLabel(BottomBarCapabilities item);

    boolean isExpanded();

    boolean isSelected();

    boolean isVisible();

    void refresh();

    int getBackgroundColor();

    void setItems(List<ToolbarCapabilityProvider> items);
}
