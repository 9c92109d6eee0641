/*
 * Builds ErrorDisplayer objects bound to a caller-supplied activity, keeping one Provider per
 * dependency instead of the dependency itself. Each create call asks every provider for a value at
 * that moment, so a displayer gets whatever the providers' bindings yield at call time. The caller
 * supplies the activity and, optionally, a parent screen name. The two create methods pass the
 * same dependencies in different orders because they select two different ErrorDisplayer
 * constructors.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Provider;

/**
 * Factory for creating {@link ErrorDisplayer} instances.
 */
public class ErrDisplayerFactory {
    /**
     * The providers are stored unresolved, and none of them is queried until create runs.
     */
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<Logger> logProvider;
    private final Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<CloudAppNabUtil> nabUtilProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;

    public ErrDisplayerFactory(Provider<DialogFactory> dialogFactoryProvider,
                               Provider<AnalyticsService> analyticsServiceProvider,
                               Provider<Logger> logProvider,
                               Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider,
                               Provider<AppConfig> apiConfigManagerProvider,
                               Provider<CloudAppNabUtil> nabUtilProvider,
                               Provider<ResourceFormatter> placeholderHelperProvider,
                               Provider<ActivityLauncher> activityLauncherProvider) {
        // The arguments are stored as given with no null checks, so a null provider surfaces only
        // as a NullPointerException when create calls get() on it.
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.logProvider = logProvider;
        this.alertDialogBuilderFactoryProvider = alertDialogBuilderFactoryProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.activityLauncherProvider = activityLauncherProvider;
    }

    /**
     * Creates a new instance of {@link ErrorDisplayer} with given activity reference.
     *
     * @param activity
     *          Activity reference.
     * @return New instance of ErrorDisplayer.
     */
    public ErrorDisplayer create(Activity activity) {
        // Every call builds a fresh ErrorDisplayer and calls get() once per provider, so whether
        // two displayers share, for example, the same Logger depends on how that binding is
        // scoped. The activity sits fourth in this constructor's argument list, between the logger
        // and the alert dialog builder factory.
        return new ErrorDisplayer(dialogFactoryProvider.get(),
                                        analyticsServiceProvider.get(),
                                        logProvider.get(),
                                        activity,
                                        alertDialogBuilderFactoryProvider.get(),
                                        apiConfigManagerProvider.get(),
                                        nabUtilProvider.get(),
                                        placeholderHelperProvider.get(),
                                        activityLauncherProvider.get());
    }

    /**
     * Creates a new instance of {@link ErrorDisplayer} with given activity reference and parent screen name.
     *
     * @param activity
     *          Activity reference.
     * @param parentScreen
     *          Parent screen name.
     * @return New instance of ErrorDisplayer.
     */
    public ErrorDisplayer create(Activity activity, String parentScreen) {
        // This overload targets a different constructor. The nab util moves to fourth place,
        // followed by the activity and parentScreen, then the remaining providers, so any change
        // to the arguments here must follow that constructor's signature rather than the one
        // above.
        return new ErrorDisplayer(dialogFactoryProvider.get(),
                analyticsServiceProvider.get(),
                logProvider.get(),
                nabUtilProvider.get(),
                activity,
                parentScreen,
                alertDialogBuilderFactoryProvider.get(),
                apiConfigManagerProvider.get(),
                placeholderHelperProvider.get(),
                activityLauncherProvider.get());
    }
}
