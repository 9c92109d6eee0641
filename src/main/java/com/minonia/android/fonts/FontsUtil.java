package com.minonia.android.fonts;

import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

/**
 * Marker type with no members; only its type is used.
 */
public final class FontsUtil implements UxMarker {
}
