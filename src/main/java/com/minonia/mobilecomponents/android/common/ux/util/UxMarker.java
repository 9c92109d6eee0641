package com.minonia.mobilecomponents.android.common.ux.util;

/**
 * The names of the app's font files.
 */
public interface UxMarker {
    /** The file name of the bold font. */
    String getBoldFontName();

    /** The file name of the Roboto medium font, the one the app's screen titles use. */
    default String getRobotoMediumTypeface() {
        return "Roboto-Medium.ttf";
    }
}
