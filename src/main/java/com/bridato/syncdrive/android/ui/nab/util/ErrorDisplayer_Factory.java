/*
 * Builds ErrorDisplayer instances that combine injected dependencies with two values known only at
 * the call site: the Activity hosting the dialog and the action_settings string. Unlike the
 * factories that implement Factory, it has no no-argument get(); get(Activity, String) resolves
 * the seven stored providers on every call and passes them with the two runtime values to
 * newInstance(). ErrorDisplayer_Factory_Impl wraps this class to expose it as
 * ErrorDisplayer.Factory.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Provider;

public final class ErrorDisplayer_Factory {
    private final Provider<DialogFactory> dialogFactoryProvider;

    private final Provider<AnalyticsService> analyticsServiceProvider;

    private final Provider<Logger2> logProvider;

    private final Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider;

    private final Provider<AppConfig> apiConfigManagerProvider;

    private final Provider<CloudAppNabUtil> nabUtilProvider;

    private final Provider<ResourceFormatter> placeholderHelperProvider;

    /**
     * Resolved like the others on every get(); the constructor parameter is named
     * activityLauncherProvider2 but lands in this field.
     */
    private final Provider<ActivityLauncher> activityLauncherProvider;

    public ErrorDisplayer_Factory(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger2> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider2) {
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.logProvider = logProvider;
        this.alertDialogBuilderFactoryProvider = alertDialogBuilderFactoryProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.activityLauncherProvider = activityLauncherProvider2;
    }

    public static ErrorDisplayer_Factory create(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger2> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider2) {
        return new ErrorDisplayer_Factory(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider2);
    }

    /**
     * Parameter order differs from the providers: the Activity sits fourth, between the logger and
     * the alert dialog builder factory, and action_settings comes last.
     */
    public static ErrorDisplayer newInstance(DialogFactory dialogFactory, AnalyticsService analytics, Logger2 log, Activity dialogActivity, AlertDialogBuilderFactory alertDialogBuilderFactory, AppConfig apiConfigManager, CloudAppNabUtil nabUtil, ResourceFormatter placeholderHelper, ActivityLauncher activityLauncher, String action_settings) {
        return new ErrorDisplayer(dialogFactory, analytics, log, dialogActivity, alertDialogBuilderFactory, apiConfigManager, nabUtil, placeholderHelper, activityLauncher, action_settings);
    }

    public ErrorDisplayer get(Activity dialogActivity, String action_settings) {
        // Example: two calls with different activities resolve the providers twice and return two
        // separate displayers, each bound to its own activity.
        return newInstance(dialogFactoryProvider.get(), analyticsServiceProvider.get(), logProvider.get(), dialogActivity, alertDialogBuilderFactoryProvider.get(), apiConfigManagerProvider.get(), nabUtilProvider.get(), placeholderHelperProvider.get(), activityLauncherProvider.get(), action_settings);
    }
}
