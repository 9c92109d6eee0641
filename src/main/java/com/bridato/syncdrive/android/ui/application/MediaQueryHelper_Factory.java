/*
 * Builds MediaQueryHelper instances for the dependency graph from four providers, one per
 * constructor argument, so no dependency is resolved until get() is called.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.ContentResolver;

import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new MediaQueryHelper from the providers' current values.
 */
public final class MediaQueryHelper_Factory implements Factory<MediaQueryHelper> {
    private final Provider<DescriptionItemFactory> descriptionItemBuilderProvider;
    private final Provider<StorageManager2> storageProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<ContentResolver> contentResolverProvider;

    /**
     * The providers are only stored here and none is queried, so a provider whose value is not
     * ready yet can still be passed in.
     */
    public MediaQueryHelper_Factory(Provider<DescriptionItemFactory> descriptionItemBuilderProvider,
            Provider<StorageManager2> storageProvider, Provider<Logger2> logProvider,
            Provider<ContentResolver> contentResolverProvider) {
        this.descriptionItemBuilderProvider = descriptionItemBuilderProvider;
        this.storageProvider = storageProvider;
        this.logProvider = logProvider;
        this.contentResolverProvider = contentResolverProvider;
    }

    @Override
    public MediaQueryHelper get() {
        // The values are fetched in constructor argument order, so the item factory provider is
        // called before the storage, logger and content resolver providers.
        return new MediaQueryHelper(descriptionItemBuilderProvider.get(), storageProvider.get(), logProvider.get(),
                contentResolverProvider.get());
    }
}
