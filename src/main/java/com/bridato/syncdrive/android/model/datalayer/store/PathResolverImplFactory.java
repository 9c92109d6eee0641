/*
 * Dagger factory that builds a new PathResolverImpl on every get(). It pulls the logger,
 * DataStorage and SncConfigManager from their providers for the constructor, then sets the
 * MimeTypeMapper field directly, because the constructor takes no mapper.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PathResolverImplFactory implements Factory {
    private final Provider<MimeTypeMapper> descriptorProvider;
    private final Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider configurationProvider;
    private final dagger.internal.Provider storageHandlerProvider;

    /**
     * Parameter order differs from PathResolverImpl's constructor: storage handler and
     * configuration come first, as dagger.internal.Provider, then logger and mapper.
     */
    public PathResolverImplFactory(dagger.internal.Provider storageHandler, dagger.internal.Provider configuration, Provider logger, Provider descriptor) {
        this.loggerProvider = logger;
        this.storageHandlerProvider = storageHandler;
        this.configurationProvider = configuration;
        this.descriptorProvider = descriptor;
    }

    @Override
    public final Object get() {
        Logger2 logger = this.loggerProvider.get();
        DataStorage storageHandler = (DataStorage) this.storageHandlerProvider.get();
        SncConfigManager configuration = (SncConfigManager) this.configurationProvider.get();
        PathResolverImpl pathResolver = new PathResolverImpl(logger, storageHandler, configuration);
        pathResolver.descriptor = descriptorProvider.get();
        return pathResolver;
    }
}
