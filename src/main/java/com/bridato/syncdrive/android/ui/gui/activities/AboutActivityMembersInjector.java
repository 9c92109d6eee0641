/*
 * Static setters that place an About screen's two dependencies, a feature configuration and a
 * terms-of-service manager, straight into its fields; each call overwrites the field without
 * checks.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.MembersInjector;

public final class AboutActivityMembersInjector {

    public static void injectFeatureManager(AboutActivity aboutActivity, BaseFeatureConfig baseFeatureConfig) {
        aboutActivity.featureManager = baseFeatureConfig;
    }

    public static void injectTosAcceptManager(AboutActivity aboutActivity, TermsOfServiceManager termsOfService2) {
        aboutActivity.tosAcceptManager = termsOfService2;
    }
}
