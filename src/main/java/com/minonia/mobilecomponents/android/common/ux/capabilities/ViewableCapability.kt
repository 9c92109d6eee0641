package com.minonia.mobilecomponents.android.common.ux.capabilities

/**
 * A capability whose content can be drawn in a view of its own, e.g. as the custom view of the
 * action bar.
 */
interface ViewableCapability : UxCapability
