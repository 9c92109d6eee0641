package com.minonia.mobilecomponents.android.common.ux.contracts;

import android.graphics.Typeface;

/**
 * This allows a contract to define the typeface to use.
 *
 */
public interface FontProvider {
    /**
     * Typeface that a contract supplies for its text.
     */
    Typeface getTypeface();
}
