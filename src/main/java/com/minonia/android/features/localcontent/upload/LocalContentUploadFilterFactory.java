/*
 * Resolves a logger, a ClientSyncManagerFactory, an ExcludePathValidatorFactory and a
 * FeatureConfig, then passes them to the LocalContentUploadFilter constructor. Unlike
 * LocalContentManagerFactory, the FeatureConfig is read here, so each filter holds the
 * configuration value returned at the time it was built.
 */
package com.minonia.android.features.localcontent.upload;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LocalContentUploadFilter on each get().
 */
public final class LocalContentUploadFilterFactory implements Factory {
    private final Provider<Logger2> utils;
    /**
     * Both ApplicationInstanceProvider fields return untyped values, which get() casts to
     * ClientSyncManagerFactory and ExcludePathValidatorFactory respectively.
     */
    private final ApplicationInstanceProvider clientSyncManagerProvider;
    private final ApplicationInstanceProvider validatorProvider;
    private final Provider<FeatureConfig> configurationProvider;

    public LocalContentUploadFilterFactory(Provider utils, ApplicationInstanceProvider clientSyncManagerProvider,
                                 ApplicationInstanceProvider validatorProvider,
                                 Provider configurationProvider) {
        this.utils = utils;
        this.clientSyncManagerProvider = clientSyncManagerProvider;
        this.validatorProvider = validatorProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public final Object get() {

        // All four sources are read before the constructor call, so a failing provider or a wrong
        // binding stops the call without creating a filter.
        Logger2 logger2 = this.utils.get();
        ClientSyncManagerFactory clientSyncManagerFactory = (ClientSyncManagerFactory)this.clientSyncManagerProvider.get();
        ExcludePathValidator.ExcludePathValidatorFactory validatorFactory =
                (ExcludePathValidator.ExcludePathValidatorFactory)this.validatorProvider.get();
        FeatureConfig featureConfig = this.configurationProvider.get();

        // Nothing is cached, so a caller wanting one shared filter must keep the returned
        // instance.
        LocalContentUploadFilter localContentUploadFilter =
                new LocalContentUploadFilter(logger2, clientSyncManagerFactory, validatorFactory, featureConfig);
        return localContentUploadFilter;
    }
}
