/*
 * Produces ErrorDisplayer objects through the ErrorDisplayer.Factory base type and checks for
 * nulls at two stages. Each of the eight providers is rejected if null when the factory is built,
 * and each value a provider returns is rejected if null when a displayer is created. The activity
 * is the only argument allowed to be null; parentScreen in the two-argument create must be
 * non-null. Each check receives the 1-based position of the value in the call being made.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;
import android.support.v4.media.session.f;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Provider;

public class ErrorDisplayerFactory extends ErrorDisplayer.Factory {
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<Logger> logProvider;
    private final Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<CloudAppNabUtil> nabUtilProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;

    public ErrorDisplayerFactory(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
        // Indexes 1 to 8 follow this constructor's parameter order, so a null provider fails here
        // rather than later in create.
        this.dialogFactoryProvider = checkNotNull(dialogFactoryProvider, 1);
        this.analyticsServiceProvider = checkNotNull(analyticsServiceProvider, 2);
        this.logProvider = checkNotNull(logProvider, 3);
        this.alertDialogBuilderFactoryProvider = checkNotNull(alertDialogBuilderFactoryProvider, 4);
        this.apiConfigManagerProvider = checkNotNull(apiConfigManagerProvider, 5);
        this.nabUtilProvider = checkNotNull(nabUtilProvider, 6);
        this.placeholderHelperProvider = checkNotNull(placeholderHelperProvider, 7);
        this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 8);
    }

    public ErrorDisplayer create(@Nullable Activity activity) {
        // The indexes follow the ErrorDisplayer constructor's argument positions. The activity is
        // the fourth argument and is unchecked, so the numbering jumps from 3 to 5 and the
        // activity launcher ends at 9.
        return new ErrorDisplayer(checkNotNull(this.dialogFactoryProvider.get(), 1), checkNotNull(this.analyticsServiceProvider.get(), 2), checkNotNull(this.logProvider.get(), 3), activity, checkNotNull(this.alertDialogBuilderFactoryProvider.get(), 5), checkNotNull(this.apiConfigManagerProvider.get(), 6), checkNotNull(this.nabUtilProvider.get(), 7), checkNotNull(this.placeholderHelperProvider.get(), 8), checkNotNull(this.activityLauncherProvider.get(), 9));
    }

    public ErrorDisplayer create(@Nullable Activity activity, String parentScreen) {
        // In this overload the activity is fifth and unchecked, so the indexes run 1 to 4 and then
        // 6 to 10. parentScreen at 6 is checked, so a null screen name throws
        // NullPointerException.
        return new ErrorDisplayer(checkNotNull(this.dialogFactoryProvider.get(), 1), checkNotNull(this.analyticsServiceProvider.get(), 2), checkNotNull(this.logProvider.get(), 3), checkNotNull(this.nabUtilProvider.get(), 4), activity, checkNotNull(parentScreen, 6), checkNotNull(this.alertDialogBuilderFactoryProvider.get(), 7), checkNotNull(this.apiConfigManagerProvider.get(), 8), checkNotNull(this.placeholderHelperProvider.get(), 9), checkNotNull(this.activityLauncherProvider.get(), 10));
    }

    /**
     * Returns the reference itself when it is non-null, so the check can wrap values inline in
     * assignments and argument lists. argumentIndex is used only with the fixed text when building
     * the exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(f.c(argumentIndex, "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "));
        } else {
            return reference;
        }
    }
}
