/*
 * Creates one of four objects chosen by providerId, building each from three injected providers
 * cast to the types that case needs. The same field feeds a different type per case. firstProvider
 * supplies the logger, intent factory or network logger. secondProvider supplies the app config,
 * analytics service or SNC config manager. Any id other than 0 to 2 builds the shared-storage
 * build service, which receives thirdProvider itself rather than a value from it.
 */
package com.bridato.syncdrive.android.ui.analytics

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

/**
 * The constructor takes secondProvider before firstProvider, so positional callers must pass them
 * in that order.
 */
public final class AnalyticsProviderFactory(
  @JvmField public val providerId: Int,
  private val secondProvider: dagger.internal.Provider<out Any?>,
  private val firstProvider: Provider<out Any?>,
  private val thirdProvider: Provider<out Any?>
) : dagger.internal.Factory<Any?> {
  public override fun `get`(): Any? {
    when(providerId) {
      0 -> return com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification(
          (firstProvider.`get`() as Logger2),
          (secondProvider.`get`() as AppConfig),
          (thirdProvider.`get`() as AnalyticsTracker)) 
      1 -> return com.bridato.syncdrive.android.ui.appfeedback.view.AppFeedbackViewFactory(
          (firstProvider.`get`() as Logger2),
          (secondProvider.`get`() as AnalyticsService),
          (thirdProvider.`get`() as ResourceFormatter)) 
      // The three inputs are fetched in one order and then passed to the listener in a different
      // one: the analytics service, then the logger, then the intent factory.
      2 -> {
        val intentFactory = firstProvider.`get`() as IntentFactory
        val analyticsService = secondProvider.`get`() as AnalyticsService
        val log = thirdProvider.`get`() as Logger2
        return com.minonia.android.features.prints.PrintAlbumListener(
            analyticsService,
            log,
            intentFactory)
      }
      else -> return com.minonia.android.features.sharedstorage.network.SharedStorageBuildService(
          (firstProvider.`get`() as NetworkLogger),
          thirdProvider as Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>,
          (secondProvider.`get`() as SncConfigManager)) 
    }
  }
}
