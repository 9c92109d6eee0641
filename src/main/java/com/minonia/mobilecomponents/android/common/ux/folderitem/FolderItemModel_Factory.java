/*
 * Holds providers for a FolderItemModel's logger, thumbnail loader, image loader and context, and
 * combines them with a holder passed at call time. get calls each provider's get and passes the
 * results to newInstance, which calls the constructor in its own parameter order. The static
 * create builds the factory itself.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.ImageLoader;

import javax.inject.Provider;

/**
 * Builds a FolderItemModel for a caller-supplied holder, with its other dependencies obtained from
 * their providers on each call.
 */
public final class FolderItemModel_Factory {
  private final Provider<Logger2> logProvider;
  private final Provider<ThumbnailLoader> thumbnailServiceProvider;
  private final Provider<ImageLoader> imageManagerProvider;
  private final Provider<Context> contextProvider;

  public FolderItemModel_Factory(Provider<Logger2> logProvider, Provider<ThumbnailLoader> thumbnailServiceProvider,
      Provider<ImageLoader> imageManagerProvider, Provider<Context> contextProvider) {
    this.logProvider = logProvider;
    this.thumbnailServiceProvider = thumbnailServiceProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static FolderItemModel_Factory create(Provider<Logger2> logProvider,
      Provider<ThumbnailLoader> thumbnailServiceProvider, Provider<ImageLoader> imageManagerProvider,
      Provider<Context> contextProvider) {
    return new FolderItemModel_Factory(logProvider, thumbnailServiceProvider, imageManagerProvider, contextProvider);
  }

  /**
   * The holder comes third here, matching the FolderItemModel constructor, not first as in get.
   */
  public static FolderItemModel newInstance(Logger2 log, ThumbnailLoader thumbnailService,
      FolderItemHolder folderItemHolder, ImageLoader imageManager, Context context) {
    return new FolderItemModel(log, thumbnailService, folderItemHolder, imageManager, context);
  }

  /**
   * Each call asks all four providers again, so whether two models share a logger, loaders or
   * context depends on how those providers are bound.
   */
  public FolderItemModel get(FolderItemHolder folderItemHolder) {
    return newInstance(logProvider.get(), thumbnailServiceProvider.get(), folderItemHolder,
        imageManagerProvider.get(), contextProvider.get());
  }
}
