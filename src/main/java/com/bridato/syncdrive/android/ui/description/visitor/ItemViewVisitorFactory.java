/*
 * Builds ItemViewVisitor instances for Dagger. The constructor only stores one supplier per
 * dependency; each get() call resolves the providers, casts the results to their expected types
 * and constructs a new visitor. The local content manager is not a constructor argument, so get()
 * assigns the visitor's public localContentManager field before returning it. A provider that
 * yields the wrong type fails with a ClassCastException inside get().
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.BitmapConstants;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

/**
 * Implements the raw dagger.internal.Factory, so get() returns Object and callers cast the result
 * to ItemViewVisitor.
 */
public final class ItemViewVisitorFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider contextProvider;
    private final dagger.internal.Provider loggerProvider;
    private final dagger.internal.Provider configProvider;
    /**
     * Passed straight to the visitor instead of being resolved, unlike the Provider fields.
     */
    private final ThumbnailProviderFactory2 thumbnailHelper;
    private final dagger.internal.Provider gridSizeUtilsProvider;
    private final dagger.internal.Provider resourceUtilProvider;
    private final dagger.internal.Provider activityProvider;
    private final dagger.internal.Provider utilProvider;
    private final dagger.internal.Provider flashbacksProvider;
    /**
     * get() reads the ImageLoader from this.
     */
    private final DependencyFactory2 imageProvider;
    /**
     * get() reads the AlbumThumbnailCache from this.
     */
    private final DescriptionVisitorFactory cacheProvider;
    private final dagger.internal.Provider mapperProvider;
    private final dagger.internal.Provider mediaUtilProvider;
    /**
     * Despite its type, this field supplies the ThumbnailLoader.
     */
    private final DescriptionVisitorFactory2 thumbnailManagerProvider;
    private final dagger.internal.Provider configurationProvider;
    private final dagger.internal.Provider bitmapProvider;
    private final dagger.internal.Provider descriptionProvider;
    /**
     * Supplies the LocalContentManager that is assigned after construction.
     */
    private final dagger.internal.Provider contentManagerProvider;

    /**
     * Only stores the suppliers. Nothing is resolved until get(), so each get() sees whatever its
     * providers return at that time.
     */
    public ItemViewVisitorFactory(dagger.internal.Provider contextProvider, dagger.internal.Provider loggerProvider, dagger.internal.Provider configProvider, ThumbnailProviderFactory2 thumbnailProviderFactory, dagger.internal.Provider gridSizeUtilsProvider, dagger.internal.Provider resourceUtilProvider, dagger.internal.Provider activityProvider, dagger.internal.Provider utilProvider, dagger.internal.Provider flashbacksProvider, DependencyFactory2 imageProvider, DescriptionVisitorFactory cacheProvider, dagger.internal.Provider mapperProvider, dagger.internal.Provider mediaUtilProvider, DescriptionVisitorFactory2 thumbnailManagerProvider, dagger.internal.Provider configurationProvider, dagger.internal.Provider bitmapProvider, dagger.internal.Provider descriptionProvider, dagger.internal.Provider contentManagerProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.thumbnailHelper = thumbnailProviderFactory;
        this.gridSizeUtilsProvider = gridSizeUtilsProvider;
        this.resourceUtilProvider = resourceUtilProvider;
        this.activityProvider = activityProvider;
        this.utilProvider = utilProvider;
        this.flashbacksProvider = flashbacksProvider;
        this.imageProvider = imageProvider;
        this.cacheProvider = cacheProvider;
        this.mapperProvider = mapperProvider;
        this.mediaUtilProvider = mediaUtilProvider;
        this.thumbnailManagerProvider = thumbnailManagerProvider;
        this.configurationProvider = configurationProvider;
        this.bitmapProvider = bitmapProvider;
        this.descriptionProvider = descriptionProvider;
        this.contentManagerProvider = contentManagerProvider;
    }

    @Override
    public Object get() {
        // The providers are queried in this order on every call, and a new visitor is built each
        // time. Separate visitors therefore share only what the providers themselves share.
        Context context = (Context) this.contextProvider.get();
        Logger2 utils = (Logger2) this.loggerProvider.get();

        AppConfig configuration = (AppConfig) this.configProvider.get();

        GridSizeUtils gridSizeUtils = (GridSizeUtils) this.gridSizeUtilsProvider.get();

        ResourceHelper uiUtil = (ResourceHelper) this.resourceUtilProvider.get();

        ActivityLayoutAndDialogHelper activity = (ActivityLayoutAndDialogHelper) this.activityProvider.get();

        FormatUtils formatUtils = (FormatUtils) this.utilProvider.get();

        HeroImageLoader flashbacksManager = (HeroImageLoader) this.flashbacksProvider.get();

        ImageLoader imageLoader = (ImageLoader) this.imageProvider.get();

        AlbumThumbnailCache albumHelper = (AlbumThumbnailCache) this.cacheProvider.get();

        FileContentMapper fileContentMapper = (FileContentMapper) this.mapperProvider.get();

        CoroutinesLauncher mediaUtil = (CoroutinesLauncher) this.mediaUtilProvider.get();

        // This is the mobilecomponents ThumbnailLoader, which the visitor receives as
        // thumbnailManager1. The model ThumbnailLoader created inside the visitor is a different
        // class.
        ThumbnailLoader thumbnailBinder = (ThumbnailLoader) this.thumbnailManagerProvider.get();

        MemoryConfig configManager = (MemoryConfig) this.configurationProvider.get();

        BitmapConstants bitmapConstants = (BitmapConstants) this.bitmapProvider.get();

        DescriptionItemHelper descriptionItemHelper = (DescriptionItemHelper) this.descriptionProvider.get();

        // Arguments are positional and must follow ItemViewVisitor's constructor order, for
        // example formatUtils before flashbacksManager and mediaUtil before thumbnailBinder.
        ItemViewVisitor itemViewVisitor = new ItemViewVisitor(context, utils, configuration, this.thumbnailHelper, gridSizeUtils, uiUtil, activity, formatUtils, flashbacksManager, imageLoader, albumHelper, mediaUtil, thumbnailBinder, configManager, bitmapConstants, descriptionItemHelper);
        // Assigned before the visitor is returned, so movie and picture binds receive it.
        itemViewVisitor.localContentManager = (LocalContentManager) this.contentManagerProvider.get();
        return itemViewVisitor;
    }
}
