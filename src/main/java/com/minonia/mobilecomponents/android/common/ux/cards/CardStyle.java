package com.minonia.mobilecomponents.android.common.ux.cards;

import androidx.compose.ui.text.font.FontFamily;

/**
 * Style values for drawing a grid card: font, items per row (maxLines) and card width.
 */
public interface CardStyle {
    FontFamily getFontFamily();
    int getMaxLines();
    float getCardWidth();
}
