/*
 * Dagger factory that builds a new DescriptionItemHelper on every get(), pulling one value from
 * each provider in constructor order. The configuration provider is untyped and its value is cast
 * to SncConfigManager, so a provider yielding another type fails with ClassCastException when
 * get() runs.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.ScreenSizeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DescriptionItemHelperFactory implements Factory<DescriptionItemHelper> {
    /**
     * Raw provider, unlike the others; its value is checked only by the cast in get().
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<ScreenSizeProvider> screenSizeProvider;
    private final Provider<FormatUtils> formatUtilsProvider;
    private final Provider<UriStringBuilder> uriBuilderHelperProvider;
    private final Provider<ThumbnailUrlProvider> thumbnailProviderProvider;

    public DescriptionItemHelperFactory(final dagger.internal.Provider configurationProvider,
            final Provider<ScreenSizeProvider> screenSizeProvider,
            final Provider<FormatUtils> formatUtilsProvider,
            final Provider<UriStringBuilder> uriBuilderHelperProvider,
            final Provider<ThumbnailUrlProvider> thumbnailProviderProvider) {
        this.screenSizeProvider = screenSizeProvider;
        this.formatUtilsProvider = formatUtilsProvider;
        this.uriBuilderHelperProvider = uriBuilderHelperProvider;
        this.thumbnailProviderProvider = thumbnailProviderProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public DescriptionItemHelper get() {
        // No instance is kept here; any sharing depends on what each provider itself returns.
        return new DescriptionItemHelper(screenSizeProvider.get(), formatUtilsProvider.get(),
                uriBuilderHelperProvider.get(), thumbnailProviderProvider.get(),
                (SncConfigManager) configurationProvider.get());
    }

}
