/*
 * Holds the label text style and the two colors the menu composables draw with, and gives it value
 * equality over those three fields.
 */
package com.minonia.composables.menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Immutable Compose menu style.
 */
class MenuViewStyle(
    val textStyle: TextStyle,
    val foregroundColor: Color,
    val backgroundColor: Color,
) {

    /**
     * Checks identity, then type, then each stored field in turn, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MenuViewStyle) {
            return false
        }
        if (textStyle != other.textStyle) {
            return false
        }
        if (foregroundColor != other.foregroundColor) {
            return false
        }
        return backgroundColor == other.backgroundColor
    }

    override fun hashCode(): Int {
        // 2 is the fixed textMaxLines value
        val hash = (textStyle.hashCode() * 31 + 2) * 31
        // The hash reads the same three fields that equals compares, so equal styles always hash
        // equal.
        return (hash + foregroundColor.hashCode()) * 31 + backgroundColor.hashCode()
    }

    override fun toString(): String {
        // toString always reports textMaxLines=2, as no such field is stored.
        return "MenuViewStyle(textStyle=" + textStyle + ", textMaxLines=2, foregroundColor=" + foregroundColor +
            ", backgroundColor=" + backgroundColor + ")"
    }
}
