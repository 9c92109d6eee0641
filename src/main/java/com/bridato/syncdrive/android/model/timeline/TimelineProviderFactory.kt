/*
 * Builds on demand one of ten objects chosen by switchId, such as an Mpeg4DateReader, an
 * SncConfigurationFacade or a MergeOrderStore. Every branch calls get() on both providers and
 * casts the results, so the objects the providers yield must fit the chosen case, or get() throws
 * ClassCastException. Each call constructs a new instance, and nothing is kept between calls. Two
 * constructors fix switchId from their argument order alone, while the third lets the caller pass
 * it directly.
 */
package com.bridato.syncdrive.android.model.timeline

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsProvider
import com.minonia.android.analytics.service.localytics.LocalyticsSessionManager
import com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper
import com.minonia.android.clientsync.preferences.NabLcidPreferences
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.uxrefreshia.capsyl.capability.LocalCapabilitySource
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.SsoListenerWrapper
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mobilecomponents.android.snc.manager.ConfigurationManager
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.store.MergeOrderStore
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provider that creates one of several dependencies, chosen by [switchId].
 */
public class TimelineProviderFactory : Factory<Any?> {
  @JvmField
  public val switchId: kotlin.Int
  private val providerA: Provider<*>
  private val providerB: Provider<*>

  /**
   * In this general form the caller picks switchId directly, and any value other than 0 to 8
   * yields a MergeOrderStore.
   */
  public constructor(providerA: Provider<*>, providerB: Provider<*>, switchId: kotlin.Int) {
    this.switchId = switchId
    this.providerA = providerA
    this.providerB = providerB
  }

  /**
   * With the dispatcher factory last, switchId is fixed at 4, so get() builds a
   * LocalCapabilitySource and providerA must yield an AssetManager and providerB a Logger2.
   */
  public constructor(providerA: Provider<*>, providerB: Provider<*>, dispatcherProviderFactory: DispatcherProviderFactory) {
    this.switchId = 4
    this.providerA = providerA
    this.providerB = providerB
  }

  /**
   * With the dispatcher factory in the middle, switchId is fixed at 2, so providerA must yield a
   * Logger2 and providerB a ReachabilityMonitor.
   */
  public constructor(providerA: Provider<*>, dispatcherProviderFactory: DispatcherProviderFactory, providerB: Provider<*>) {
    this.switchId = 2
    this.providerA = providerA
    this.providerB = providerB
  }

  override fun `get`(): Any? =
      when (switchId) {
    0 -> Mpeg4DateReader((providerA as Provider<*>).get() as Logger2, (providerB as Provider<*>).get() as MediaFileUtils)
    // Unlike cases 0, 2 and 4, which read a Logger2, this case needs providerA to yield a Logger,
    // and providerB an AnalyticsProvider.
    1 -> LocalyticsSessionManager((providerA as Provider<*>).get() as com.minonia.android.util.Logger, (providerB as Provider<*>).get() as AnalyticsProvider)
    // Cases 2 and 4 create a new DispatcherProvider on each get() rather than taking one from a
    // provider.
    2 -> AuthenticationCallbackWrapper((providerA as Provider<*>).get() as Logger2, DispatcherProvider(), (providerB as Provider<*>).get() as ReachabilityMonitor)
    3 -> NabLcidPreferences((providerA as Provider<*>).get() as Context, (providerB as Provider<*>).get() as NabUtil)
    4 -> LocalCapabilitySource((providerA as Provider<*>).get() as AssetManager, (providerB as Provider<*>).get() as Logger2, DispatcherProvider())
    5 -> AlbumsCapability((providerA as Provider<*>).get() as PhotosAndVideosCapabilityHelper, (providerB as Provider<*>).get() as FeatureConfig)
    6 -> {
      val authSdkCallbackWrapper = (providerA as Provider<*>).get() as AuthSdkCallbackWrapper
      val atpConfigurationWrapper = (providerB as Provider<*>).get() as AtpConfigurationWrapper
      SsoListenerWrapper()
    }
    7 -> RobotoTypefaceSpan((providerA as Provider<*>).get() as Context, (providerB as Provider<*>).get() as UxMarker)
    // Here providerA must yield a ConfigurationManager and providerB an SncConfigStore; the final
    // branch needs a Gson and a PreferenceManager instead.
    8 -> SncConfigurationFacade((providerA as Provider<*>).get() as ConfigurationManager,
        (providerB as Provider<*>).get() as SncConfigStore)
    else -> MergeOrderStore(
        (providerA as Provider<*>).get() as Gson,
        (providerB as Provider<*>).get() as PreferenceManager)
  }

}
