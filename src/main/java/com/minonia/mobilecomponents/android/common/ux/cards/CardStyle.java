package com.minonia.mobilecomponents.android.common.ux.cards;

import androidx.compose.ui.text.font.FontFamily;

/**
 * Style values for drawing a grid card: font, column count and card width.
 */
public interface CardStyle {
    FontFamily getFontFamily();
    int getNoOfColumns();
    float getCardWidth();
}
