/*
 * Dagger factory that builds a ThumbnailCacheManagerImpl from nine injected sources. Each get()
 * resolves every provider again and constructs a new manager, so nothing is cached here. Two of
 * the sources are typed only by their container, and get() casts their results to the types the
 * manager expects.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailPreferences;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/* Creates the thumbnail cache manager from its dependencies
 * 
 * see {@link ThumbnailCacheManagerImpl} */
public final class ThumbnailCacheManagerFactory implements Factory {
    private final Provider<Logger> loggerProvider;
    private final Provider<ThumbnailCacheState> cacheStateProvider;
    private final Provider<PictureHelper> pictureHelperProvider;
    private final Provider<LooperUtils> messageWrapperProvider;
    /**
     * Its get() result is cast to LoadValueTask.ThumbnailLoadTaskFactory;
     * ThumbnailLoadTaskFactoryImpl.provideFactory produces a provider of this type.
     */
    private final ApplicationInstanceProvider taskFactoryProvider;
    private final Provider<ThumbnailPreferences> thumbnailConfigProvider;
    private final Provider<FileContentMapper> fileContentMapperProvider;
    /**
     * Its get() result is cast to ImageLoader, so a provider of any other type fails with
     * ClassCastException.
     */
    private final DependencyFactory2 imageLoaderFactory;
    private final Provider<Context> contextProvider;

    public ThumbnailCacheManagerFactory(Provider loggger, Provider cache, Provider thumbnailHelper, Provider messageWrapper,
            ApplicationInstanceProvider factory, Provider thumbnailConfig, Provider fileContentMapper,
            DependencyFactory2 imageLoaderFactory, Provider context) {
        this.loggerProvider = loggger;
        this.cacheStateProvider = cache;
        this.pictureHelperProvider = thumbnailHelper;
        this.messageWrapperProvider = messageWrapper;
        this.taskFactoryProvider = factory;
        this.thumbnailConfigProvider = thumbnailConfig;
        this.fileContentMapperProvider = fileContentMapper;
        this.imageLoaderFactory = imageLoaderFactory;
        this.contextProvider = context;
    }

    /**
     * The providers are resolved in the order of the manager's constructor parameters.
     */
    @Override
    public final Object get() {
        Logger logger = this.loggerProvider.get();
        ThumbnailCacheState thumbnailCacheState = this.cacheStateProvider.get();
        PictureHelper pictureHelper = this.pictureHelperProvider.get();
        LooperUtils messageWrapper = this.messageWrapperProvider.get();
        LoadValueTask.ThumbnailLoadTaskFactory thumbnailLoadTaskFactory = (LoadValueTask.ThumbnailLoadTaskFactory) this.taskFactoryProvider.get();
        ThumbnailPreferences thumbnailConfig = this.thumbnailConfigProvider.get();
        FileContentMapper fileContentMapper = this.fileContentMapperProvider.get();
        ImageLoader imageLoader = (ImageLoader) this.imageLoaderFactory.get();
        Context context = this.contextProvider.get();
        return new ThumbnailCacheManagerImpl(logger, thumbnailCacheState, pictureHelper, messageWrapper, thumbnailLoadTaskFactory, thumbnailConfig, fileContentMapper, imageLoader, context);
    }
}
