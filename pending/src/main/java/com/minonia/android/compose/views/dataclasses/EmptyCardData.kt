package com.minonia.android.compose.views.dataclasses

import androidx.compose.runtime.d1
import androidx.compose.ui.text.font.k
import androidx.compose.ui.text.font.x

//Lightweight data class with properties representing the data of the entire Empty Card
data class EmptyCardData(
    private val title: String,
    private val subTitle: d1,
    private val iconId: Int,
    private val bodyTitle: String = "",
    private val detailedMessage: String,
    private val fontFamily: x,
) {
    /**
     * subTitle and bodyTitle have no getters, so callers can read only these four properties.
     */
    fun getDetailedMessage() = detailedMessage

    /**
     * Declared as returning k although the stored value is typed x, so x must be a k subtype for
     * this to compile.
     */
    fun getFontFamily(): k = fontFamily

    fun getIconId() = iconId

    fun getTitle() = title
}
