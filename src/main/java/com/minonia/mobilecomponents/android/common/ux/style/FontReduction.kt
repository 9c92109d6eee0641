package com.minonia.mobilecomponents.android.common.ux.style

/**
 * Factor an auto-resizing text multiplies its font size (and a set line height) by on each pass
 * until the text fits.
 */
const val fontReduction: Float = 0.9f
