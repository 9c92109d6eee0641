package com.minonia.themes

import androidx.compose.ui.text.TextStyle

/**
 * Text style of the rows of the top bar's contextual menu, taken from the app theme's body text.
 */
fun menuItemTextStyle(): TextStyle = AppTheme.typography.bodyLarge
