/*
 * Builds on demand one of ten kinds of object, picked by the switchId fixed at construction: a
 * ThumbnailLoader, a Boolean read from resources, four Retrofit APIs taken from the
 * NetworkManager, two provided objects passed through, a ConfigVerifier, or a thumbnail cache
 * manager. Each branch casts providerA and providerB to what it needs, so the constructor used and
 * the objects given must match the chosen switchId, or get() throws ClassCastException. Cases 0
 * and 8 construct a new object on every call.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2
import com.minonia.mobilecomponents.android.authentication.ssoapi.api.SsoApi
import com.minonia.android.managestorage.plans.network.ManageStorageApi
import com.minonia.android.network.NetworkManager
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactoryImpl
import com.minonia.mobilecomponents.android.messageminder.osgapi.OsgApi
import com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier
import com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifier
import com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifierFactory
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory
import com.minonia.mobilecomponents.android.thumbnailmanager.dagger.ThumbnailCacheManagerHolder
import com.minonia.nab.vox.retrofit.VoxApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provider that creates one of several dependencies, chosen by [switchId].
 */
public class ThumbnailProviderFactory2 : Factory<Any?> {
  @JvmField
  public val switchId: kotlin.Int
  private val providerA: Any
  private val providerB: Any

  /**
   * Keeps the module as providerA and the factory as providerB, the order the last branch reads:
   * holder first, cache-manager factory second.
   */
  public constructor(module: Any, factory: Factory<*>, switchId: kotlin.Int) {
    this.switchId = switchId
    providerA = module
    providerB = factory
  }

  /**
   * Stores the arguments crosswise: the Provider becomes providerA and the dependency providerB,
   * which suits cases 0 and 8, where get() is called on providerA and providerB is read as a
   * factory.
   */
  public constructor(dependency: Any, provider: Provider<*>, switchId: kotlin.Int) {
    this.switchId = switchId
    providerB = dependency
    providerA = provider
  }

  override fun `get`(): Any? =
      when (switchId) {
    0 -> ThumbnailLoader((providerA as Provider<*>).get() as Logger2, (providerB as DescriptionVisitorFactory2).get() as com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader)
    // Returns a Boolean resource value rather than an object, so providerA must yield Resources.
    1 -> ((providerA as Provider<*>).get() as Resources).getBoolean(R.bool.sip_tablet_ui)
    // The numbers identify the Retrofit API registered with the network manager.
    2 -> ((providerA as Provider<*>).get() as NetworkManager).getRetrofitApi(301993984) as SsoApi
    3 -> ((providerA as Provider<*>).get() as NetworkManager).getRetrofitApi(301990400) as ManageStorageApi
    4 -> ((providerA as Provider<*>).get() as NetworkManager).getRetrofitApi(285213952) as OsgApi
    5 -> ((providerA as Provider<*>).get() as NetworkManager).getRetrofitApi(286261248) as VoxApi
    // Cases 6 and 7 hand back what providerA yields, only cast to the expected type.
    6 -> (providerA as Provider<*>).get() as ShareItemStore
    7 -> (providerA as Provider<*>).get() as StreamFactoryImpl
    // Any switchId outside 0 to 8, negative values included, falls to the last branch, which asks
    // the holder in providerA for a cache manager built with the factory in providerB.
    8 -> ConfigVerifier((providerA as Provider<*>).get() as Logger2, (providerB as SignatureVerifierFactory).get() as SignatureVerifier)
    else -> (providerA as ThumbnailCacheManagerHolder).getCacheManager((providerB as ThumbnailCacheManagerFactory))
  }

}
