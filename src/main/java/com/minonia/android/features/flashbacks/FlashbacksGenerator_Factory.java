/*
 * Dagger factory whose get builds a new HeroImageMlKitLoader from twelve providers, calling get on
 * each in the order the loader's constructor takes them. Nine are typed javax providers whose
 * values pass straight through. The other three are held as other provider-like types and their
 * values are cast: the raw Dagger provider to SncConfigManager, the DependencyFactory2 to
 * ImageLoader and the ProviderSwitch to ThumbnailLoader. A slot wired with a provider of another
 * type fails with ClassCastException only when get runs.
 */
package com.minonia.android.features.flashbacks;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlashbacksGenerator_Factory implements Factory<HeroImageMlKitLoader> {
  private final Provider<Logger2> logProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Raw provider; its value is cast to SncConfigManager in get.
   */
  private final dagger.internal.Provider configProvider;

  private final Provider<StoryDescriptionHelper> utilsProvider;

  /**
   * Not a javax provider; its get result is cast to ImageLoader.
   */
  private final DependencyFactory2 imageUtilsProvider;

  private final Provider<FileContentMapper> fileMapperProvider;

  /**
   * Its get result is cast to ThumbnailLoader when the loader is built.
   */
  private final ProviderSwitch thumbnailProvider;

  private final Provider<BitmapUtils> graphicsProvider;

  private final Provider<BaseFeatureConfig> settingsProvider;

  private final Provider<ConfigurationProperties> configurationProvider;

  private final Provider<DescriptionItemHelper> descriptionProvider;

  private final Provider<UrlBuilder> saltProvider;

  /**
   * Arguments are stored without checks; a null provider shows up only when get calls it.
   */
  public FlashbacksGenerator_Factory(
      Provider<Logger2> logProvider,
      Provider<Resources> resourcesProvider,
      dagger.internal.Provider configProvider,
      Provider<StoryDescriptionHelper> utilsProvider,
      DependencyFactory2 imageUtilsProvider,
      Provider<FileContentMapper> fileMapperProvider,
      ProviderSwitch thumbnailProvider,
      Provider<BitmapUtils> graphicsProvider,
      Provider<BaseFeatureConfig> settingsProvider,
      Provider<ConfigurationProperties> configurationProvider,
      Provider<DescriptionItemHelper> descriptionProvider,
      Provider<UrlBuilder> saltProvider) {
    this.logProvider = logProvider;
    this.resourcesProvider = resourcesProvider;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
    this.imageUtilsProvider = imageUtilsProvider;
    this.fileMapperProvider = fileMapperProvider;
    this.thumbnailProvider = thumbnailProvider;
    this.graphicsProvider = graphicsProvider;
    this.settingsProvider = settingsProvider;
    this.configurationProvider = configurationProvider;
    this.descriptionProvider = descriptionProvider;
    this.saltProvider = saltProvider;
  }

  @Override
  public HeroImageMlKitLoader get() {
    // Each call resolves every provider, so two calls yield two loaders built from whatever the
    // providers return at that time.
    return new HeroImageMlKitLoader(
        logProvider.get(),
        resourcesProvider.get(),
        (SncConfigManager) configProvider.get(),
        utilsProvider.get(),
        (ImageLoader) imageUtilsProvider.get(),
        fileMapperProvider.get(),
        (ThumbnailLoader) thumbnailProvider.get(),
        graphicsProvider.get(),
        settingsProvider.get(),
        configurationProvider.get(),
        descriptionProvider.get(),
        saltProvider.get());
  }
}
