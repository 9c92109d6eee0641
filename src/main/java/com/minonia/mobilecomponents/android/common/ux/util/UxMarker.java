package com.minonia.mobilecomponents.android.common.ux.util;

/**
 * The names of the app's font files.
 */
public interface UxMarker {
    /** The file name of the bold font. */
    String getBoldFontName();
}
