/*
 * Creates a thumbnail request config for a single description item. It pulls a
 * ThumbnailRequestConfigFactory, the DescriptionItem and an SncConfigManager from three providers,
 * in that order. It then wraps the item in a DescriptionNameProvider and the config manager in a
 * ConfigurationProvider, and passes both to the factory's create. All three get calls run before
 * any null check.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRequestConfig;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class ThumbnailDescriptionFactory implements Factory {
  private final dagger.internal.Provider configurationProvider;
  private final Provider<DescriptionItem> descriptionItemProvider;
  private final ApplicationInstanceProvider thumbnailsProvider;

  public ThumbnailDescriptionFactory(ThumbnailsModule thumbnailsModule, ApplicationInstanceProvider thumbnails, Provider descriptionItem, dagger.internal.Provider configuration) {
    this.thumbnailsProvider = thumbnails;
    this.descriptionItemProvider = descriptionItem;
    this.configurationProvider = configuration;
  }

  @Override
  public final Object get() {
    ThumbnailRequestConfig.ThumbnailRequestConfigFactory thumbnailRequestFactory = (ThumbnailRequestConfig.ThumbnailRequestConfigFactory) this.thumbnailsProvider.get();
    DescriptionItem item = this.descriptionItemProvider.get();
    // The local variable shadows the field of the same name; the this prefix on the right still
    // reads the field.
    SncConfigManager configurationProvider = (SncConfigManager) this.configurationProvider.get();
    // A null item, or a null config manager two lines below, throws NullPointerException here,
    // before it is wrapped.
    Objects.requireNonNull(item);
    DescriptionNameProvider descriptionNameProvider = new DescriptionNameProvider(item);
    Objects.requireNonNull(configurationProvider);
    return thumbnailRequestFactory.create(descriptionNameProvider, new ConfigurationProvider(configurationProvider));
  }
}
