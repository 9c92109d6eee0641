/*
 * Supplies a PwaFeatureModel through a single getter; implementations decide where it comes from.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa;

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel;

public interface PwaFeatureProvider {
    PwaFeatureModel getPwaFeatureModel();
}
