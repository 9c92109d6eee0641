/*
 * Exposes a single getter returning a PwaFeatureModel for implementers to supply.
 */
package com.minonia.android.genius;

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel;

public interface PwaFeatureProvider {
    PwaFeatureModel getPwaFeatureModel();
}
