package com.minonia.mobilecomponents.android.common.ux.capabilities;

/**
 * Marker for the bottom-bar ux capability.
 */
public interface BottomBarCapability extends UxCapability {

}
