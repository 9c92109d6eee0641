/*
 * Supplies the card style for the secondary recents row. Both the card width and the value given
 * as max lines come from the view model's secondary config column count. The FontFamily argument
 * is stored and returned as is.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.recents;

import android.content.Context;

import androidx.compose.ui.text.font.FontFamily;

import com.minonia.mobilecomponents.android.common.ux.cards.CardStyle;

public final class RecentsCardSecondary implements CardStyle {
    private final float fontFamily;
    private final int size;
    private final FontFamily scale;

    RecentsCardSecondary(final WlHomeMediaViewModel viewModel, final Context context, FontFamily scale) {
        // All values are fixed in final fields at construction. A later change to the secondary
        // config's column count is not seen until a new instance is made. As an example, 2 columns
        // give getMaxLines 2 and a width calculated for 2 columns.
        this.fontFamily = viewModel.calculateCardWidth(viewModel.getHomeScreenCapability().getSecondaryConfig().getColumnCount(), context);
        this.size = viewModel.getHomeScreenCapability().getSecondaryConfig().getColumnCount();
        viewModel.getHomeScreenCapability().getSecondaryConfig();
        viewModel.getHomeScreenCapability().getSecondaryConfig();
        this.scale = scale;
    }

    @Override
    public final FontFamily getFontFamily() {
        return this.scale;
    }

    @Override
    public final float getCardWidth() {
        return this.fontFamily;
    }

    @Override
    public final int getMaxLines() {
        return this.size;
    }
}
