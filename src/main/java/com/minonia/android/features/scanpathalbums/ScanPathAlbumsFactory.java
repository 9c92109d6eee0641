/*
 * Builds a ScanPathAlbumsPresenter for dependency injection. Each get() call resolves six of the
 * stored providers once, creates a new DispatcherProvider, and passes these values, plus the
 * preferences provider itself, to the presenter's constructor. The factory keeps no state beyond
 * the providers fixed at construction, so repeated get() calls produce separate presenters with
 * freshly resolved arguments.
 */
package com.minonia.android.features.scanpathalbums;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScanPathAlbumsFactory implements Factory {
  private final Provider<IntentFactory> contentAccessorProvider;
  private final Provider<VaultUris.ScanPathAlbumsContract> clientSyncProvider;
  private final Provider<Context> contextProvider;
  private final ProviderSwitch localyticsService;
  private final Provider<GridSizeUtils> dataUtilProvider;
  private final Provider<MemoryConfig> configurationProvider;
  private final Provider<BaseFeatureConfig> preferencesProvider;

  public ScanPathAlbumsFactory(Provider contentAccessorProvider, Provider clientSyncProvider, Provider contextProvider, ProviderSwitch localyticsService, Provider dataUtilProvider, Provider configurationProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider preferencesProvider) {
    this.contentAccessorProvider = contentAccessorProvider;
    this.clientSyncProvider = clientSyncProvider;
    this.contextProvider = contextProvider;
    this.localyticsService = localyticsService;
    this.dataUtilProvider = dataUtilProvider;
    this.configurationProvider = configurationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final Object get() {
    IntentFactory intentFactory = this.contentAccessorProvider.get();
    VaultUris.ScanPathAlbumsContract scanPathAlbumsContract = this.clientSyncProvider.get();
    Context context = this.contextProvider.get();
    // The value comes from a ProviderSwitch and is cast here, so that provider must yield a
    // ThumbnailLoader or get() throws ClassCastException.
    ThumbnailLoader thumbnailLoader = (ThumbnailLoader)this.localyticsService.get();
    GridSizeUtils gridSizeUtils = this.dataUtilProvider.get();
    MemoryConfig memoryConfig = this.configurationProvider.get();
    // Created here rather than injected, so each presenter built by this factory gets its own
    // dispatcher source.
    DispatcherProvider dispatcherProvider = new DispatcherProvider();
    // preferencesProvider is passed unresolved, which leaves it to the presenter to call get()
    // when it needs the BaseFeatureConfig.
    return new ScanPathAlbumsPresenter(intentFactory, scanPathAlbumsContract, context, thumbnailLoader, gridSizeUtils, memoryConfig, dispatcherProvider, this.preferencesProvider);
  }
}
