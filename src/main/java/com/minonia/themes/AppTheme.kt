package com.minonia.themes

import androidx.compose.material3.Typography

/**
 * The app's Compose theme values that are read outside a composition, such as style defaults.
 */
object AppTheme {

    val typography: Typography = Typography()
}
