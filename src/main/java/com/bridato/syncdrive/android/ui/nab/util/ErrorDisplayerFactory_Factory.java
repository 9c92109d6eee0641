/*
 * Dagger binding that supplies ErrorDisplayerFactory. It holds eight providers and on every get()
 * builds a new ErrorDisplayerFactory around those same provider objects, leaving their values to
 * be fetched later by create. Unlike the ErrDisplayerFactory binding, the object built here
 * rejects a null provider in its constructor, so a null provider makes get() or newInstance throw
 * NullPointerException rather than storing null. create makes a binding instance, while
 * newInstance builds the factory directly.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorDisplayerFactory_Factory implements Factory<ErrorDisplayerFactory> {
  /**
   * The fields stay fixed for this binding's lifetime and are passed through unchanged on each
   * get().
   */
  private final Provider<DialogFactory> dialogFactoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<Logger> logProvider;

  private final Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider;

  private final Provider<AppConfig> apiConfigManagerProvider;

  private final Provider<CloudAppNabUtil> nabUtilProvider;

  private final Provider<ResourceFormatter> placeholderHelperProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public ErrorDisplayerFactory_Factory(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    // There are no checks here: a null provider is accepted now and is rejected only when get()
    // constructs the ErrorDisplayerFactory.
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.logProvider = logProvider;
    this.alertDialogBuilderFactoryProvider = alertDialogBuilderFactoryProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.nabUtilProvider = nabUtilProvider;
    this.placeholderHelperProvider = placeholderHelperProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public ErrorDisplayerFactory get() {
    // Each call returns a new ErrorDisplayerFactory with no caching, and each one wraps the same
    // eight provider instances.
    return newInstance(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }

  /**
   * Only wraps the providers in a binding object; nothing is resolved or validated at this point.
   */
  public static ErrorDisplayerFactory_Factory create(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    return new ErrorDisplayerFactory_Factory(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }

  /**
   * The argument order maps one to one onto the ErrorDisplayerFactory constructor, whose
   * null-check indexes 1 to 8 follow the same order, so dialogFactoryProvider is index 1 and
   * activityLauncherProvider is index 8.
   */
  public static ErrorDisplayerFactory newInstance(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    return new ErrorDisplayerFactory(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }
}
