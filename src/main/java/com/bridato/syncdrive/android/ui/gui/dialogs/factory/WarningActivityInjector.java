/*
 * Injects six dependencies into a WarningActivity. injectMembers resolves each provider once and
 * passes the value to a matching static setter, which writes the activity field directly. Each
 * setter can also be called on its own to set a single field. The activity's field names differ
 * from the dependency types, and the setter names follow the field names.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.FeatureGate;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.MembersInjector;

public final class WarningActivityInjector implements MembersInjector<WarningActivity> {
    /**
     * Each provider field keeps the activity-side name and supplies the activity field of the same
     * name.
     */
    private final dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider;
    private final dagger.internal.Provider<PreferenceManager> preferenceManagerProvider;
    private final dagger.internal.Provider<AppConfig> apiConfigManagerProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<NativeIntegration> intentActivityManagerProvider;
    private final dagger.internal.Provider<FeatureGate> appFeatureProvider;

    /**
     * Keeps references to the providers only; nothing is resolved until injectMembers runs, so
     * each injection can get fresh or scoped values.
     */
    public WarningActivityInjector(dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider, dagger.internal.Provider<PreferenceManager> preferenceManagerProvider, dagger.internal.Provider<AppConfig> apiConfigManagerProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<NativeIntegration> intentActivityManagerProvider, dagger.internal.Provider<FeatureGate> appFeatureProvider) {
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.intentActivityManagerProvider = intentActivityManagerProvider;
        this.appFeatureProvider = appFeatureProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<WarningActivity> create(dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider, dagger.internal.Provider<PreferenceManager> preferenceManagerProvider, dagger.internal.Provider<AppConfig> apiConfigManagerProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<NativeIntegration> intentActivityManagerProvider, dagger.internal.Provider<FeatureGate> appFeatureProvider) {
        return new WarningActivityInjector(placeholderHelperProvider, preferenceManagerProvider, apiConfigManagerProvider, dialogFactoryProvider, intentActivityManagerProvider, appFeatureProvider);
    }

    @Override
    public void injectMembers(WarningActivity instance) {
        // Fields are set in declaration order, with one provider get() each. If a provider throws,
        // the fields after it stay unset.
        injectPlaceholderHelper(instance, placeholderHelperProvider.get());
        injectPreferenceManager(instance, preferenceManagerProvider.get());
        injectApiConfigManager(instance, apiConfigManagerProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectIntentActivityManager(instance, intentActivityManagerProvider.get());
        injectAppFeature(instance, appFeatureProvider.get());
    }

    /**
     * These static setters assign WarningActivity fields directly, so those fields must stay
     * visible to this package; making them private would break these methods.
     */
    public static void injectPlaceholderHelper(WarningActivity warningActivity, ResourceFormatter resourceFormatter) {
        warningActivity.placeholderHelper = resourceFormatter;
    }

    public static void injectPreferenceManager(WarningActivity warningActivity, PreferenceManager preferenceManager) {
        warningActivity.preferenceManager = preferenceManager;
    }

    /**
     * The AppConfig is stored under apiConfigManager. WarningButtonsActivity reads that field to
     * check and update the application state.
     */
    public static void injectApiConfigManager(WarningActivity warningActivity, AppConfig appConfig) {
        warningActivity.apiConfigManager = appConfig;
    }

    /**
     * Sets WarningActivity's DialogFactory; AlertActivityInjector sets the field of the same name
     * on AlertActivity.
     */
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
