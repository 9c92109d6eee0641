package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.FeatureGate;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.MembersInjector;

/**
 * Field injectors for WarningActivity; each assigns one dependency, so all must run before the
 * activity uses them.
 */
public final class WarningActivityInjector implements MembersInjector<WarningActivity> {
    public static void injectPlaceholderHelper(WarningActivity warningActivity, ResourceFormatter resourceFormatter) {
        warningActivity.placeholderHelper = resourceFormatter;
    }

    public static void injectPreferenceManager(WarningActivity warningActivity, PreferenceManager preferenceManager) {
        warningActivity.preferenceManager = preferenceManager;
    }

    /**
     * This supplies apiConfigManager, which WarningButtonsActivity reads to check and update the
     * application state.
     */
    public static void injectApiConfigManager(WarningActivity warningActivity, AppConfig appConfig) {
        warningActivity.apiConfigManager = appConfig;
    }

    public static void injectDialogFactory(WarningActivity warningActivity, DialogFactory dialogFactory) {
        warningActivity.dialogFactory = dialogFactory;
    }

    public static void injectIntentActivityManager(WarningActivity warningActivity, NativeIntegration nativeIntegration) {
        warningActivity.intentActivityManager = nativeIntegration;
    }

    public static void injectAppFeature(WarningActivity warningActivity, FeatureGate featureGate) {
        warningActivity.appFeature = featureGate;
    }
}
