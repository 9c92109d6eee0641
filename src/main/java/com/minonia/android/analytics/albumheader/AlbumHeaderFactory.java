/*
 * One Factory class builds four unrelated object types, chosen by variant. 0 gives
 * StickyAlbumHeaderAnalytics, 1 gives FlashbackHomeScreenCardCapability, 2 gives
 * NotificationAnalytics, and any other value gives CancelAllTask. The values of both providers are
 * cast per variant. contextProvider must supply a Context, FeatureConfig or Logger2, and
 * dependencyProvider the matching second argument. get builds a new object on every call.
 */
package com.minonia.android.analytics.albumheader;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FlashbackHomeScreenCardCapability;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.CancelAllTask;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumHeaderFactory implements Factory {
  private final Provider contextProvider;
  private final dagger.internal.Provider dependencyProvider;
  /**
   * Any value outside 0 to 2, negative ones included, falls through to the CancelAllTask branch.
   */
  public final int variant;

  public AlbumHeaderFactory(int id, dagger.internal.Provider dependency, Provider context) {
    variant = id;
    contextProvider = context;
    dependencyProvider = dependency;
  }

  /**
   * Fixes variant at 3, so get always builds a CancelAllTask. contextProvider must then supply a
   * Logger2, and cancelAllTaskFactory a DownloadQueue.
   */
  public AlbumHeaderFactory(
          Provider context, DispatcherProviderFactory dispatcherProviderFactory, dagger.internal.Provider cancelAllTaskFactory) {
    variant = 3;
    contextProvider = context;
    dependencyProvider = cancelAllTaskFactory;
  }

  /**
   * Example: with variant 1, contextProvider's value is cast to FeatureConfig and
   * dependencyProvider's to AppConfig. If either provider supplies something else, the cast throws
   * ClassCastException.
   */
  public final Object get() {
    switch (variant) {
      case 0:
        return new StickyAlbumHeaderAnalytics((Context) contextProvider.get(),
                (AnalyticsService) dependencyProvider.get());
      case 1:
        return new FlashbackHomeScreenCardCapability((FeatureConfig) contextProvider.get(),
                (AppConfig) dependencyProvider.get());
      case 2:
        return new NotificationAnalytics((Context) contextProvider.get(),
                (AnalyticsService) dependencyProvider.get());
      default:
        // Every CancelAllTask gets its own new DispatcherProvider.
        return new CancelAllTask((Logger2) contextProvider.get(), new DispatcherProvider(),
                (DownloadQueue) dependencyProvider.get());
    }
  }
}
