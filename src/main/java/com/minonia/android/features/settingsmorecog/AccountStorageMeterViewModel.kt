/*
 * Extends the shared storage meter view model with a manage-account entry point and refreshes the
 * meter whenever usage changes. Every dependency is passed straight to the parent, and this class
 * keeps its own references to the feature config, activity launcher, usage provider and logger.
 * Usage updates arrive only between registerUsageObserver and unRegisterUsageObserver, which
 * callers should pair, and each update re-runs the parent's fetchStorageMeterData.
 */
package com.minonia.android.features.settingsmorecog

import android.app.Activity
import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingStorageMeterViewModel
import com.minonia.android.model.observers.UsageObserver
import com.minonia.android.model.usage.Usage
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import javax.inject.Provider

class AccountStorageMeterViewModel(
  private val log: Logger2,
  private val reachability: ReachabilityMonitor,
  private val usageManager: UsageProvider,
  private val repositoryManager: RepositoryProvider,
  private val storageInfoUpdateController: StorageMeterFeature,
  private val featureManagerProvider: Provider<FeatureConfig>,
  converter: FormatUtils,
  private val activityLauncher: ActivityLauncher,
  private val analyticsService: AnalyticsService,
  resources: Resources,
) : SettingStorageMeterViewModel(
    log,
    reachability,
    usageManager,
    repositoryManager,
    storageInfoUpdateController,
    featureManagerProvider,
    converter,
    activityLauncher,
    analyticsService,
    resources
  ), UsageObserver {

  init {
    DispatcherProvider()
  }

  /**
   * The checks short-circuit from left to right, and a fresh FeatureConfig is fetched for each
   * flag. The my-account availability check, along with its log line, runs only when both flags
   * are off.
   */
  override fun isManageAccountAllowed(): Boolean =
    featureManagerProvider.get().isFeatureEnabled("allowStorageManagement") ||
        featureManagerProvider.get().isFeatureEnabled("pwaManageAccountEnabled") ||
        isManageAccountEnabled()

  fun isManageAccountEnabled(): Boolean {
    log.d("c", "isManageAccountEnabled")
    return activityLauncher.getMyAccountAppFeature().isAvailable()
  }

  fun openManageAccount(activity: Activity) {
    log.d("c", "onManageAccountClicked")
    activityLauncher.launchMyAccountActivity(activity)
  }

  /**
   * Registers this instance itself, so the provider keeps a reference to this view model until
   * unRegisterUsageObserver runs.
   */
  fun registerUsageObserver() {
    log.d("c", "registerUsageObserver")
    usageManager.get().addObserver(this)
  }

  fun unRegisterUsageObserver() {
    log.d("c", "unRegisterUsageObserver")
    usageManager.get().unregister(this)
  }

  /**
   * The usage and limit are only logged; the meter is reloaded through the parent rather than
   * built from these arguments.
   */
  override fun onUsageUpdated(usage: Usage, totalAllowed: Long) {
    log.d("c", "updated used: %s, totalAllowed: %d", usage, totalAllowed)
    fetchStorageMeterData()
  }

}
