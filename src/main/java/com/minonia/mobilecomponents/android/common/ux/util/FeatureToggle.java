/*
 * Declares a single yes-or-no check that reports whether some feature is switched on.
 */
package com.minonia.mobilecomponents.android.common.ux.util;

public interface FeatureToggle {
    boolean isEnabled();
}
