/*
 * Builds HelpSettingsModel objects from an AnalyticsService provider. get() asks the provider for
 * a service on every call and hands it to newInstance, which calls the constructor directly. The
 * static create() is equivalent to calling this factory's constructor.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.minonia.android.analytics.api.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpSettingsModel_Factory implements Factory<HelpSettingsModel> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  @Override
  public HelpSettingsModel get() {
    return newInstance(analyticsServiceProvider.get());
  }

  public HelpSettingsModel_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static HelpSettingsModel_Factory create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new HelpSettingsModel_Factory(analyticsServiceProvider);
  }

  public static HelpSettingsModel newInstance(AnalyticsService analyticsService) {
    return new HelpSettingsModel(analyticsService);
  }
}
