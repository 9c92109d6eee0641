package com.minonia.android.fonts;

import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

/**
 * The names of the app's font files.
 */
public final class FontsUtil implements UxMarker {
    @Override
    public String getBoldFontName() {
        return "RobotoBold.ttf";
    }
}
