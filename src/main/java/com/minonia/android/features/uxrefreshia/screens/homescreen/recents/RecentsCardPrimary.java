/*
 * Supplies the card style for the primary recents row. The card width and the value returned as
 * max lines are both taken from the view model's primary config column count, read once in the
 * constructor. The font family is simply the one passed in.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.recents;

import android.content.Context;

import androidx.compose.ui.text.font.FontFamily;

import com.minonia.mobilecomponents.android.common.ux.cards.CardStyle;

public final class RecentsCardPrimary implements CardStyle {
    private final float fontFamily;
    private final int size;
    private final FontFamily scale;

    RecentsCardPrimary(final WlHomeMediaViewModel viewModel, final Context context, FontFamily scale) {
        // The field fontFamily holds the card width computed from the column count and context.
        // getCardWidth returns it, while getFontFamily returns scale.
        this.fontFamily = viewModel.calculateCardWidth(viewModel.getHomeScreenCapability().getPrimaryConfig().getColumnCount(), context);
        // getMaxLines returns this column count unchanged, so a primary config with 3 columns
        // yields 3 max lines.
        this.size = viewModel.getHomeScreenCapability().getPrimaryConfig().getColumnCount();
        viewModel.getHomeScreenCapability().getPrimaryConfig();
        viewModel.getHomeScreenCapability().getPrimaryConfig();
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
