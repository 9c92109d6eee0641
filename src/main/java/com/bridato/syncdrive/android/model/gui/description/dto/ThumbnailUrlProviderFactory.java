/*
 * Dagger factory that builds a new ThumbnailUrlProvider on each get() from the configuration and
 * URL client providers. The configuration provider is untyped, so its value is cast to
 * SncConfigManager, and a value of another type fails with ClassCastException.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.salt.UrlBuilder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThumbnailUrlProviderFactory implements Factory<ThumbnailUrlProvider> {
    private final dagger.internal.Provider configurationProvider;
    private final Provider<UrlBuilder> saltClientProvider;

    public ThumbnailUrlProviderFactory(final dagger.internal.Provider configurationProvider,
                                       final Provider<UrlBuilder> saltClientProvider) {
        this.configurationProvider = configurationProvider;
        this.saltClientProvider = saltClientProvider;
    }

    @Override
    public ThumbnailUrlProvider get() {
        return new ThumbnailUrlProvider((SncConfigManager) configurationProvider.get(), saltClientProvider.get());
    }
}
