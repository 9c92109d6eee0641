/*
 * Builds SelectDataClassesAdapter instances from one provider per injected dependency plus the two
 * values the caller supplies. get calls each provider at that moment, so every adapter receives
 * whatever instance the provider hands out at that time. The FeatureConfig and
 * BackUpStatusCardViewModel providers are forwarded unresolved because the adapter stores those as
 * providers. create builds the factory, and newInstance is the only place here that calls the
 * adapter constructor, so a change to that constructor's parameters must be matched in
 * newInstance, get and the provider fields.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.nab.settings.SyncSettings;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SelectDataClassesAdapter_Factory {
  // Held as providers rather than instances, so resolution waits until each get call.
  private final Provider<ReachabilityMonitor> reachabilityProvider;

  private final Provider<FormatUtils> converterProvider;

  private final Provider<FeatureConfig> featureManagerProvider;

  private final Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider;

  private final Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;

  private final Provider<BackupPathHelper> backupPathHelperProvider;

  private final Provider<DataClassHelper> dataClassHelperProvider;

  private final Provider<ResourceFormatter> placeholderHelperProvider;

  private final Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;

  public SelectDataClassesAdapter_Factory(Provider<ReachabilityMonitor> reachabilityProvider,
      Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProvider,
      Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider,
      Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider,
      Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider,
      Provider<ResourceFormatter> placeholderHelperProvider,
      Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
    this.reachabilityProvider = reachabilityProvider;
    this.converterProvider = converterProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.uiDataClassSettingLinksProvider = uiDataClassSettingLinksProvider;
    this.accessibilityFeatureManagerProvider = accessibilityFeatureManagerProvider;
    this.backupPathHelperProvider = backupPathHelperProvider;
    this.dataClassHelperProvider = dataClassHelperProvider;
    this.placeholderHelperProvider = placeholderHelperProvider;
    this.backUpStatusCardViewModelProvider = backUpStatusCardViewModelProvider;
  }

  // Only stores the providers; none of them is resolved here.
  public static SelectDataClassesAdapter_Factory create(Provider<ReachabilityMonitor> reachabilityProvider,
      Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProvider,
      Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider,
      Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider,
      Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider,
      Provider<ResourceFormatter> placeholderHelperProvider,
      Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
    return new SelectDataClassesAdapter_Factory(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider, backUpStatusCardViewModelProvider);
  }

  // Passes its arguments straight through in constructor order; dataclassesInterfaces and inflater
  // come last, matching the parameters of SelectDataClassesAdapter.Factory.create.
  public static SelectDataClassesAdapter newInstance(ReachabilityMonitor reachability,
      FormatUtils converter, Provider<FeatureConfig> featureManagerProvider,
      Map<String, SyncSettings> uiDataClassSettingLinks,
      AccessibilityAnnouncer accessibilityFeatureManager, BackupPathHelper backupPathHelper,
      DataClassHelper dataClassHelper, ResourceFormatter placeholderHelper,
      Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider,
      DataClassesInterfaces dataclassesInterfaces, LayoutInflater inflater) {
    return new SelectDataClassesAdapter(reachability, converter, featureManagerProvider, uiDataClassSettingLinks, accessibilityFeatureManager, backupPathHelper, dataClassHelper, placeholderHelper, backUpStatusCardViewModelProvider, dataclassesInterfaces, inflater);
  }

  // Resolves seven of the nine providers here; featureManagerProvider and
  // backUpStatusCardViewModelProvider are passed as they are, matching the adapter constructor's
  // Provider parameters.
  public SelectDataClassesAdapter get(DataClassesInterfaces dataclassesInterfaces,
      LayoutInflater inflater) {
    return newInstance(reachabilityProvider.get(), converterProvider.get(), featureManagerProvider, uiDataClassSettingLinksProvider.get(), accessibilityFeatureManagerProvider.get(), backupPathHelperProvider.get(), dataClassHelperProvider.get(), placeholderHelperProvider.get(), backUpStatusCardViewModelProvider, dataclassesInterfaces, inflater);
  }
}
