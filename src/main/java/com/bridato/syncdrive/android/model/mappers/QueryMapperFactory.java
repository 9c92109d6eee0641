/*
 * Builds a new mapper instance on each get() call from four injected providers, following Dagger's
 * Factory contract. providerId picks the product: 0 yields a QueryMapper built from the current
 * provider values, and any other id yields a SearchConfigurationImpl. Providers are read only
 * inside get(), so nothing is resolved at construction.
 */
package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.search.glue.SearchConfigurationImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Provider;

/**
 * Factory that creates the instance selected by the provider id.
 */
public final class QueryMapperFactory implements dagger.internal.Factory {
    /**
     * Fixed at construction; selects the switch branch in get().
     */
    public final int providerId;
    private final dagger.internal.Provider configurationProvider;
    private final Provider loggerProvider;
    private final Provider escaperProvider;
    private final Provider pageSizeProvider;

    public QueryMapperFactory(int providerId,
                              dagger.internal.Provider configuration, Provider logger, Provider escaper, Provider pageSizeCalculator) {

        this.providerId = providerId;
        this.configurationProvider = configuration;
        this.loggerProvider = logger;
        this.escaperProvider = escaper;
        this.pageSizeProvider = pageSizeCalculator;
    }

    @Override
    public final Object get() {
        Object object;
        switch (providerId) {
            case 0:
                final AppConfig configuration = (AppConfig) this.configurationProvider.get();
                final Logger2 logger = (Logger2) this.loggerProvider.get();
                final FormatUtils escaper = (FormatUtils) this.escaperProvider.get();
                final PageSizeResolver pageSizeCalculator = (PageSizeResolver) this.pageSizeProvider.get();
                object = new QueryMapper(configuration, logger, escaper, pageSizeCalculator);
                break;
            // Here the escaper provider must yield a ResourceFormatter or the cast throws
            // ClassCastException; the logger and page-size providers are passed on unresolved.
            default:
                final AppConfig appConfig = (AppConfig) this.configurationProvider.get();
                final ResourceFormatter resourceFormatter = (ResourceFormatter) this.escaperProvider.get();
                object = new SearchConfigurationImpl(appConfig, this.loggerProvider, resourceFormatter, this.pageSizeProvider);
                break;
        }
        return object;
    }
}
