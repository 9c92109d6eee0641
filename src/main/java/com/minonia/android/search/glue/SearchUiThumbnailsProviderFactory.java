/*
 * Creates a SearchUiThumbnailsProviderImpl each time get() runs, from sources the constructor
 * stores once. get() resolves most sources and casts the four untyped ones to the image loader,
 * view creator, click visitor factory and thumbnail loader types. It also makes a new
 * DispatcherProvider and passes two sources through unresolved. No result is cached, so every call
 * rebuilds the implementation with fresh lookups.
 */
package com.minonia.android.search.glue;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.search.model.PictureDescriptionRetriever;
import com.minonia.android.features.search.model.PlaylistDescriptionRetriever;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import javax.inject.Provider;

public final class SearchUiThumbnailsProviderFactory implements dagger.internal.Factory {

  /**
   * Generic fields receive raw Provider arguments by unchecked assignment. A misbound source
   * therefore fails only when get() passes its result to the implementation constructor.
   */
  private final Provider<Context> contextProvider;
  private final Provider<BundleWrapper> osHelperProvider;
  /**
   * Passed to the implementation as the provider object, not its value, so
   * GroupDescriptionItemManager is obtained wherever the implementation calls get() on it.
   */
  private final Provider<GroupDescriptionItemManager> descriptionProvider;
  private final Provider<RemoteDescriptionFactory> descriptionModelProvider;
  private final Provider<PlaylistDescriptionRetriever> searchModelProvider;
  private final Provider<GridSizeUtils> modelUtilProvider;
  private final Provider<MemoryConfig> configurationProvider;
  private final Provider<ActivityLauncher> launcherProvider;
  private final Provider<FileUtils> viewUtilProvider;
  private final Provider<Logger2> utilsProvider;
  /**
   * Its get() result is cast to ImageLoader in get().
   */
  private final DependencyFactory2 imageEditorHelper;
  /**
   * This ProviderSwitch comes from the analytics package, unlike the one in the sibling factory,
   * and its result is cast to ThumbnailLoader.
   */
  private final ProviderSwitch localyticsHelper;
  /**
   * viewHelper and visitorProvider share this type and are told apart only by the casts in get():
   * to ThumbnailViewCreator and to DescriptionItemClickVisitor.Factory respectively. Swapping them
   * compiles but throws ClassCastException.
   */
  private final ApplicationInstanceProvider viewHelper;
  private final ApplicationInstanceProvider visitorProvider;
  private final Provider<DescriptionIntentFactory> visitorUtilProvider;
  private final Provider<ThumbnailRepository> thumbnailsProvider;
  private final Provider<FormatUtils> modelUtilSProvider;
  private final Provider<PictureDescriptionRetriever> pictureDescriptionRetriever;
  private final Provider<ThumbnailUrlProvider> dtoProvider;
  /**
   * Also passed through unresolved, like descriptionProvider.
   */
  private final Provider<FeatureConfig> settingsProvider;
  private final Provider<FileContentMapper> contentMapper;
  private final Provider<UrlBuilder> saltProvider;
  private final Provider<IntentFactory> contentHelperProvider;

  /**
   * Parameter order differs from field declaration order, and get() follows this parameter order.
   * For example, utilsProvider is first here and also the first implementation argument, while it
   * is declared tenth among the fields.
   */
  public SearchUiThumbnailsProviderFactory(
      final Provider utilsProvider,
      final Provider contextProvider,
      final Provider osHelperProvider,
      final Provider contentHelperProvider,
      final DependencyFactory2 imageEditorHelper,
      final Provider modelUtilProvider,
      final Provider saltProvider,
      final Provider dtoProvider,
      final Provider contentMapper,
      final Provider pictureDescriptionRetriever,
      final Provider viewUtilProvider,
      final Provider thumbnailsProvider,
      final ApplicationInstanceProvider viewHelper,
      final ApplicationInstanceProvider visitorProvider,
      final Provider visitorUtilProvider,
      final Provider descriptionProvider,
      final Provider searchModelProvider,
      final Provider descriptionModelProvider,
      final DispatcherProviderFactory dispatcherProviderFactory,
      final ProviderSwitch localyticsHelper,
      final Provider configurationProvider,
      final Provider modelUtilSProvider,
      final Provider settingsProvider,
      final Provider launcherProvider
  ) {
    // Nothing is resolved here, so null or misbound arguments are accepted and surface only in
    // get().
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
    this.osHelperProvider = osHelperProvider;
    this.contentHelperProvider = contentHelperProvider;
    this.imageEditorHelper = imageEditorHelper;
    this.modelUtilProvider = modelUtilProvider;
    this.saltProvider = saltProvider;
    this.dtoProvider = dtoProvider;
    this.contentMapper = contentMapper;
    this.pictureDescriptionRetriever = pictureDescriptionRetriever;
    this.viewUtilProvider = viewUtilProvider;
    this.thumbnailsProvider = thumbnailsProvider;
    this.viewHelper = viewHelper;
    this.visitorProvider = visitorProvider;
    this.visitorUtilProvider = visitorUtilProvider;
    this.descriptionProvider = descriptionProvider;
    this.searchModelProvider = searchModelProvider;
    this.descriptionModelProvider = descriptionModelProvider;
    this.localyticsHelper = localyticsHelper;
    this.configurationProvider = configurationProvider;
    this.modelUtilSProvider = modelUtilSProvider;
    this.settingsProvider = settingsProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public Object get() {
    // Arguments are positional and must match the implementation constructor. Sources are called
    // in this order, so a failure in one stops the rest and no instance is built. A new
    // DispatcherProvider is made per call rather than taken from a stored source.
    return new SearchUiThumbnailsProviderImpl(
            this.utilsProvider.get(),
            this.contextProvider.get(),
            this.osHelperProvider.get(),
            this.contentHelperProvider.get(),
            (ImageLoader) this.imageEditorHelper.get(),
            this.modelUtilProvider.get(),
            this.saltProvider.get(),
            this.dtoProvider.get(),
            this.contentMapper.get(),
            this.pictureDescriptionRetriever.get(),
            this.viewUtilProvider.get(),
            this.thumbnailsProvider.get(),
            (ThumbnailViewCreator) this.viewHelper.get(),
            (DescriptionItemClickVisitor.Factory) this.visitorProvider.get(),
            this.visitorUtilProvider.get(),
            this.descriptionProvider,
            this.searchModelProvider.get(),
            this.descriptionModelProvider.get(),
            new DispatcherProvider(),
            (ThumbnailLoader) this.localyticsHelper.get(),
            this.configurationProvider.get(),
            this.modelUtilSProvider.get(),
            this.settingsProvider,
            this.launcherProvider.get()
    );
  }
}
