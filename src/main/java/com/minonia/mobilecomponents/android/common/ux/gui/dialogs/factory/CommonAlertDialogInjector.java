/*
 * Assigns a CommonAlertDialog's logger, touchPolicy and fontProvider fields from three providers.
 * injectMembers takes one value from each provider on every call, in the order logger, touch
 * policy, font, and passes them to static methods that write the fields directly. The static
 * methods also work on their own, so a caller can set one field without any provider.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

import dagger.MembersInjector;

public final class CommonAlertDialogInjector implements MembersInjector<CommonAlertDialog> {
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<FeatureToggle> touchPolicyProvider;
    private final dagger.internal.Provider<TypefaceLoader> fontProviderProvider;

    public CommonAlertDialogInjector(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<FeatureToggle> touchPolicyProvider, dagger.internal.Provider<TypefaceLoader> fontProviderProvider) {
        this.loggerProvider = loggerProvider;
        this.touchPolicyProvider = touchPolicyProvider;
        this.fontProviderProvider = fontProviderProvider;
    }

    public static MembersInjector<CommonAlertDialog> create(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<FeatureToggle> touchPolicyProvider, dagger.internal.Provider<TypefaceLoader> fontProviderProvider) {
        return new CommonAlertDialogInjector(loggerProvider, touchPolicyProvider, fontProviderProvider);
    }

    @Override
    public void injectMembers(CommonAlertDialog instance) {
        // Every field must be filled before the dialog's onCreate runs, because it uses
        // touchPolicy and fontProvider without null checks.
        injectLogger(instance, loggerProvider.get());
        injectTouchPolicy(instance, touchPolicyProvider.get());
        injectFontProvider(instance, fontProviderProvider.get());
    }

    public static void injectLogger(CommonAlertDialog instance, Logger2 logger2) {
        instance.logger = logger2;
    }

    public static void injectTouchPolicy(CommonAlertDialog instance, FeatureToggle featureToggle) {
        instance.touchPolicy = featureToggle;
    }

    public static void injectFontProvider(CommonAlertDialog instance, TypefaceLoader typefaceLoader) {
        instance.fontProvider = typefaceLoader;
    }
}
