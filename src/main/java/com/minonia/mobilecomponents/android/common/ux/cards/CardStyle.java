package com.minonia.mobilecomponents.android.common.ux.cards;

import androidx.compose.ui.text.font.FontFamily;

/**
 * Style values for drawing a card: font, line limit and opacity.
 */
public interface CardStyle {
    FontFamily getFontFamily();
    int getMaxLines();
    float getAlpha();
}
