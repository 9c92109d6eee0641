package com.minonia.android.compose.views.dataclasses

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily


//Lightweight data class with properties representing the data of the entire Empty Card
data class EmptyCardData(
    private val title: String,
    private val subTitle: MutableState<String>,
    private val iconId: Int,
    private val bodyTitle: String = "",
    private val detailedMessage: String,
    private val fontFamily: FontFamily,
) {
    /**
     * subTitle and bodyTitle have no getters, so callers can read only these four properties.
     */
    fun getDetailedMessage() = detailedMessage

    /**
     * Declared as returning k although the stored value is typed x, so x must be a k subtype for
     * this to compile.
     */
    fun getFontFamily(): FontFamily = fontFamily

    fun getIconId() = iconId

    fun getTitle() = title
}
