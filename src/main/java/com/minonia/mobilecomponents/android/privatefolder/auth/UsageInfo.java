/*
 * Groups a Feature, a UsageModel and a String label for one usage entry.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth;

import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel;

public interface UsageInfo {
    Feature getFeature();

    UsageModel getUsageModel();

    String getLabel();
}
