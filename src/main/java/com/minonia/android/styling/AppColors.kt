package com.minonia.android.styling

import androidx.compose.ui.graphics.Color

/**
 * App-wide colours that are not tied to one screen.
 */
object AppColors {

    /**
     * The blue accent used for button text on light backgrounds.
     */
    @JvmStatic
    fun getAccent(): Color = Color(0xFF0568AE)
}
