/*
 * Reports whether a feature is enabled and the code that identifies it.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

public interface FeatureAvailability {

    boolean isFeatureEnabled();

    String getFeatureCode();
}
