package com.minonia.mobilecomponents.android.common.feature;

/**
 * Feature Checker Interface.
 */
public interface FeatureChecker {

    /**
     * returns whether supports the feature or not.
     * @param feature feature identifier
     * @return is supported
     */
    boolean isSupported(FeatureIdentifier feature);
}
