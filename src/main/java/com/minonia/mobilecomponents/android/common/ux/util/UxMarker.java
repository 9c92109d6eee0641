package com.minonia.mobilecomponents.android.common.ux.util;

/**
 * Has no members; it is only passed around as a type.
 */
public interface UxMarker {}
